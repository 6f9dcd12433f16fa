package executor;

/**
 * Whether a SerialTaskExecutor's drain loop is running.
 */
public enum WorkerState {
    IDLE,
    RUNNING
}
