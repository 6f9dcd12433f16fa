package dispatch;

import java.util.concurrent.Executor;

/**
 * Runs tasks on the GL thread.
 */
public interface GlExecutor extends Executor {
}
