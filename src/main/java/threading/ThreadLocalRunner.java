package threading;

/**
 * Marks, per thread, that one of its tasks is running (running holds Boolean.TRUE meanwhile).
 */
public final class ThreadLocalRunner {
    public final ThreadLocal running = new ThreadLocal();
}
