/*
 * Combines Releasable with AutoCloseable, so resources work in try-with-resources.
 */
package app.resource;

import media.Releasable;

public interface Resource extends Releasable, AutoCloseable {
}
