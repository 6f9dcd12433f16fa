package app.taskapi;

/**
 * Told when a task ends, whether it succeeded or failed.
 */
public interface TaskEndListener {
    void onComplete(TaskHandle task);
}
