/*
 * Resource subtype that declares no members beyond those it inherits.
 */
package app.resource;

public interface ResourceHandle extends Resource {
}
