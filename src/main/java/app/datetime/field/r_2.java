/*
 * Wraps field b so that its range starts at 1 and the wrapped value 0 is shown as one above the
 * wrapped maximum. Reading through c turns 0 into K, writing through a0 turns K back into 0, and
 * every maximum adds 1 to the wrapped one. Add, rounding and leap calls pass straight to b.
 */
package app.datetime.field;

import app.view.ViewUtils2;

public final class r_2 extends c_2 {
    public r_2(k_2 chronology, rj.d_2 fieldType) {
        super(chronology, fieldType);
    }

    @Override
    public long a(int value, long instant) {
        return b.a(value, instant);
    }

    @Override
    public long b(long instant, long value) {
        return b.b(instant, value);
    }

    @Override
    public rj.i_2 F() {
        return b.F();
    }

    /**
     * The minimum is always 1, whatever partial or values are given.
     */
    @Override
    public int P() {
        return 1;
    }

    @Override
    public int Q(sj.d_2 partial) {
        return 1;
    }

    @Override
    public int R(sj.d_2 partial, int[] values) {
        return 1;
    }

    @Override
    public int K() {
        return b.K() + 1;
    }

    @Override
    public int M(sj.d_2 partial) {
        return b.M(partial) + 1;
    }

    @Override
    public int N(sj.d_2 partial, int[] values) {
        return b.N(partial, values) + 1;
    }

    @Override
    public int L(long instant) {
        return b.L(instant) + 1;
    }

    @Override
    public boolean U(long instant) {
        return b.U(instant);
    }

    @Override
    public long X(long instant) {
        return b.X(instant);
    }

    @Override
    public long Y(long instant) {
        return b.Y(instant);
    }

    @Override
    public long Z(long instant) {
        return b.Z(instant);
    }

    @Override
    public int c(long instant) {
        // Only the wrapped value 0 is remapped. For example, if b's maximum is 23 then K is 24, a
        // wrapped 0 reads as 24, and a wrapped 7 reads as 7.
        int maximumValue = b.c(instant);

        if (maximumValue == 0) {
            maximumValue = K();
        }

        return maximumValue;
    }

    @Override
    public long a0(int value, long instant) {
        int maximumValue = K();

        // Values outside 1 to K are rejected before b is called, so b never receives a value above
        // its own maximum from this path.
        ViewUtils2.verifyValueBounds(this, value, 1, maximumValue);

        // Writing K stores 0 in b, the inverse of the mapping in c.
        if (value == maximumValue) {
            value = 0;
        }

        return b.a0(value, instant);
    }
}
