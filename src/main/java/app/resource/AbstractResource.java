/*
 * Abstract base for Resource implementations that adds no members of its own.
 */
package app.resource;

public abstract class AbstractResource implements Resource {
}
