package app.taskapi;

/**
 * Gets a task's failure.
 */
public interface TaskOutcomeListener {
    void onFailure(Exception error);
}
