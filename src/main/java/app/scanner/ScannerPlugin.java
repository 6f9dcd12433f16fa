package app.scanner;

/**
 * The barcode scanner plug-in and its current session.
 */
public final class ScannerPlugin {
    public ScannerSession session;
}
