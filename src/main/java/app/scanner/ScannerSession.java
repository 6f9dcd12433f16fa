package app.scanner;

import app.lifecycle.BoundCamera;

/**
 * A scanner session; camera is the bound camera, null while none is bound.
 */
public final class ScannerSession {
    public BoundCamera camera;
}
