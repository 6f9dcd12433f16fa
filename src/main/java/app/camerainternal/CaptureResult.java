package app.camerainternal;

/**
 * The 3A states of one captured frame.
 */
public interface CaptureResult {
    FocusState focusState();

    ExposureState exposureState();

    BalanceState whiteBalanceState();
}
