package tasks;

import elements.ContextElement;

/**
 * The context element that marks a task's scope.
 */
public interface ScopeElement extends ContextElement {
}
