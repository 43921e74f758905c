/*
 * Wraps a field through e_2 and moves its values around a pivot e, which is 0, so that the pivot
 * is skipped or reused depending on mode d. The constructor derives the reported minimum f from
 * the wrapped minimum, and c and a0 apply inverse shifts when reading and writing values. The
 * three-argument constructor ignores pivot, keeps only mode 1 and turns any other mode into 0.
 */
package app.datetime.field;

import org.joda.time.IllegalFieldValueException;
import app.view.ViewUtils2;

public final class o_2 extends e_2 {
    // 0 skips the pivot value, 1 maps the pivot back below the minimum
    public int d;
    /**
     * Holds the adjusted minimum returned by P; it is computed only in the constructor, so later
     * changes to the public field d do not update it.
     */
    public final transient int f;
    public final int e;

    public o_2(rj.c_2 field, int mode, int pivot) {
        this(field, mode == 1 ? 1 : 0);
    }

    public o_2(rj.c_2 field, int mode) {
        super(field, null, null);
        this.d = mode;

        // Example: a wrapped minimum of -5 becomes -4 in mode 1 and -6 in mode 0; a wrapped
        // minimum of 0 in mode 0 becomes 1.
        switch (mode) {
            case 1:
                int oldMinValue = super.P();
                if (oldMinValue < 0) {
                    f = oldMinValue + 1;
                } else if (oldMinValue == 1) {
                    f = 0;
                } else {
                    f = oldMinValue;
                }

                e = 0;
                break;
            default:
                oldMinValue = super.P();
                if (oldMinValue < 0) {
                    f = oldMinValue - 1;
                } else {
                    if (oldMinValue == 0) {
                        f = 1;
                    } else {
                        f = oldMinValue;
                    }
                }

                e = 0;
                break;
        }
    }

    @Override
    public int P() {
        return f;
    }

    @Override
    public int c(long instant) {
        int result;

        // Mode 0 shifts wrapped values at or below the pivot down by one, so a wrapped 0 reads as
        // -1 and a wrapped 5 stays 5. Any other mode falls through to shift values below the pivot
        // up by one, so a wrapped -1 reads as 0.
        switch (d) {
            case 0:
                result = super.c(instant);

                if (result <= e) {
                    return result - 1;
                } else {
                    return result;
                }
        }

        result = super.c(instant);

        if (result < e) {
            return result + 1;
        } else {
            return result;
        }
    }

    @Override
    public long a0(int value, long instant) {
        int currentPivot = e;
        int currentMinValue = f;
        int currentMaxValue;

        // The write path inverts the read shift: in mode 0, -1 is written as 0, and the pivot
        // itself is refused with IllegalFieldValueException. In mode 1, 0 is written as -1. The
        // bounds check runs before any shift.
        switch (d) {
            case 0:
                ViewUtils2.verifyValueBounds(this, value, currentMinValue, K());

                if (value <= currentPivot) {
                    if (value == currentPivot) {
                        throw new IllegalFieldValueException(rj.d_2.h, value, null, null);
                    }

                    value++;
                }

                return super.a0(value, instant);
            default:
                currentMaxValue = K();

                ViewUtils2.verifyValueBounds(this, value, currentMinValue, currentMaxValue);

                if (value <= currentPivot) {
                    value--;
                }

                return super.a0(value, instant);
        }
    }
}
