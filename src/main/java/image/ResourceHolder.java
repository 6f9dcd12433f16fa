package image;

/**
 * Holds a listener and a resource until released; releasing nulls both.
 */
public class ResourceHolder {
    public Object listener;
    public Object resource;

    public ResourceHolder(Object listener, Object resource) {
        this.listener = listener;
        this.resource = resource;
    }
}
