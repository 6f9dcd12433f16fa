package screen;

import java.util.List;

/**
 * A request answered once through its completer, with results or an error.
 */
public class ResultRequest {
    public final Completion completer;

    public ResultRequest(Completion completer) {
        this.completer = completer;
    }

    /**
     * Where the request's answer goes.
     */
    public interface Completion {
        void fail(Throwable error);

        void complete(List results);
    }
}
