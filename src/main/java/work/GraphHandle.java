package work;

/**
 * An open camera graph.
 */
public interface GraphHandle {
    void close();
}
