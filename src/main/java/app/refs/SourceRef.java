package app.refs;

/**
 * The source a lazily created billing task reads from.
 */
public interface SourceRef {
}
