package app.taskapi;

/**
 * Gets a task's result.
 */
public interface TaskListener {
    void forwardEvent(Object result);
}
