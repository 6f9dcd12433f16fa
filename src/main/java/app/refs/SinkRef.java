package app.refs;

/**
 * The sink a lazily created billing task writes to.
 */
public interface SinkRef {
}
