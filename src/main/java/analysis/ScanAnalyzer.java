package analysis;

/**
 * Image analyzer of the scanner; resultHandler (a results.ScanResultHandler) gets its results,
 * null while nobody listens.
 */
public final class ScanAnalyzer {
    public Object resultHandler;
}
