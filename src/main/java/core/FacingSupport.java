package core;

/**
 * Which lens facings the device should have.
 */
public final class FacingSupport {
    public final boolean back;
    public final boolean front;

    public FacingSupport(boolean back, boolean front) {
        this.back = back;
        this.front = front;
    }
}
