package androidx.lifecycle;

/**
 * Observer wrapper that is always active (observeForever).
 */
public class x_2 extends z_2 {
    public x_2(a0_2 liveData, b0_2 observer) {
        super(liveData, observer);
    }

    @Override
    public boolean e() {
        return true;
    }
}
