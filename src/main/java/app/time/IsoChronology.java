/*
 * The single ISO chronology instance. readResolve keeps it unique across serialization.
 */
package app.time;

import java.io.Serializable;

public final class IsoChronology extends ChronoBase implements Serializable {
    public static final IsoChronology INSTANCE;

    static {
        INSTANCE = new IsoChronology();
    }

    public static boolean isLeapYear(final long prolepticYear) {
        // Divisible by 4 via the low two bits, and not by 100 unless also by 400. Example: 1900 is
        // not a leap year and 2000 is.
        return (0x3L & prolepticYear) == 0x0L && (prolepticYear % 100L != 0L || prolepticYear % 400L == 0L);
    }

    private Object readResolve() {
        return IsoChronology.INSTANCE;
    }
}
