package androidx.lifecycle;

/**
 * Observer wrapper tied to an owner s_2. Whether it is active follows the owner's lifecycle state.
 */
public final class y_2 extends z_2 implements q_2 {
    public final s_2 g;
    public final a0_2 h;

    public y_2(a0_2 liveData, s_2 owner, b0_2 observer) {
        super(liveData, observer);
        this.h = liveData;
        this.g = owner;
    }

    @Override
    public final void b(s_2 source, l_2 event) {
        s_2 owner = this.g;
        m_2 state = owner.e().c;
        // A destroyed owner takes the h.i path and returns without calling a.
        if (state == m_2.DESTROYED) {
            this.h.i(this.c);
            return;
        }
        m_2 previous = null;
        // Re-reads the owner's state after each call to a, so a change made during dispatch is
        // handled before returning.
        while (previous != state) {
            a(e());
            previous = state;
            state = owner.e().c;
        }
    }

    @Override
    public final void c() {
        this.g.e().b(this);
    }

    @Override
    public final boolean d(s_2 source) {
        return this.g == source;
    }

    /**
     * Active from STARTED onward, as judged by m_2.a.
     */
    @Override
    public final boolean e() {
        return this.g.e().c.a(m_2.STARTED);
    }
}
