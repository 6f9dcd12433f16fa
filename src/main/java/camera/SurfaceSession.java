package camera;

/**
 * A surface session handed to an ActionHandler.
 */
public final class SurfaceSession {
}
