package elements;

/**
 * An element of a task context.
 */
public interface ContextElement {
}
