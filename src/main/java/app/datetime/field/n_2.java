/*
 * A duration field that wraps b, inherited from d_2, and multiplies every amount by a fixed scale
 * c, set to 100. Adding amounts delegates to b with the scaled value, and k reports b's unit
 * length times c.
 */
package app.datetime.field;

public final class n_2 extends d_2 {
    public final int c;

    public n_2(rj.i_2 durationField, rj.j_2 type) {
        super(durationField, type);
        c = 100;
    }

    @Override
    public long a(int value, long instant) {
        // The int is widened to long before multiplying, so even Integer.MAX_VALUE times 100 fits
        // without overflow.
        return b.b(instant, (long) value * c);
    }

    @Override
    public long b(long instant, long value) {
        long scaled;

        // multiplication by the scale, failing on long overflow
        switch (c) {
            case -1:
                if (value == Long.MIN_VALUE) {
                    throw new ArithmeticException("Multiplication overflows a long: " + value + " * " + c);
                }

                scaled = -value;
                break;
            case 0:
                scaled = 0L;
                break;
            case 1:
                scaled = value;
                break;
            default:
                scaled = value * c;

                if (scaled / c != value) {
                    throw new ArithmeticException("Multiplication overflows a long: " + value + " * " + c);
                }

                break;
        }

        return b.b(instant, scaled);
    }

    @Override
    public long k() {
        return b.k() * c;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }

        if (object instanceof n_2) {
            n_2 other = (n_2)object;
           // equals compares b, a and c, the same three parts that hashCode mixes, so equal
           // objects hash alike.
           return b.equals(other.b) && a == other.a && c == other.c;
        }

        return false;
    }

    @Override
    public int hashCode() {
        long value = c;
        // The long is folded to an int by XOR of its high and low halves; Java uses only the low
        // five bits of a.b as the shift count.
        return ((int)(value ^ (value >>> 32))) + (1 << a.b) + b.hashCode();
    }
}
