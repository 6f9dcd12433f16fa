package app.taskapi;

/**
 * A running or finished task.
 */
public interface TaskHandle {
}
