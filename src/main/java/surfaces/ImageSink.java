package surfaces;

/**
 * Where a failed image scan is reported; resultHandler is a results.ScanResultHandler or null.
 */
public final class ImageSink {
    public Object resultHandler;
}
