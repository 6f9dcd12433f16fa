package capture;

import java.util.concurrent.atomic.AtomicReference;

import work.GraphHandle;

/**
 * Holds the camera graph until it is closed, once.
 */
public final class GraphHolder {
    public final Object lock = new Object();
    public boolean closed;
    public final Graph graph;

    public GraphHolder(GraphHandle handle) {
        this.graph = new Graph(handle);
    }

    /**
     * The camera graph; handle holds its GraphHandle.
     */
    public static final class Graph {
        public final AtomicReference handle;

        public Graph(GraphHandle handle) {
            this.handle = new AtomicReference(handle);
        }
    }
}
