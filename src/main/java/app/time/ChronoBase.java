/*
 * Base chronology type. from resolves a temporal's chronology and falls back to IsoChronology. Any
 * ChronoBase equals any other ChronoBase, and toString prints ISO.
 */
package app.time;

import queries.PriceCalculator;

import utils.DateUtils2;

import datetime.DateTimeAccessor;

import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

public abstract class ChronoBase implements Comparable {
    static {
        new ConcurrentHashMap<String, ChronoBase>();
        new ConcurrentHashMap<String, ChronoBase>();
        try {
            // Probes for Locale.getUnicodeLocaleType. Any Throwable is swallowed, so class
            // initialization still succeeds when the method is absent.
            Locale.class.getMethod("getUnicodeLocaleType", String.class);
        } catch (final Throwable ignored) {
        }
    }

    public static ChronoBase from(final DateTimeAccessor temporal) {
        // A null temporal is rejected before the query call.
        DateUtils2.requireNonNull(temporal, "temporal");
        // Asks the temporal for its chronology through the CHRONO query. A null answer means none
        // was reported.
        final ChronoBase obj = (ChronoBase) temporal.query(PriceCalculator.CHRONO);
        return (obj != null) ? obj : IsoChronology.INSTANCE;
    }

    @Override
    public final int compareTo(final Object other) {
        ((ChronoBase) other).getClass();
        return 0;
    }

    @Override
    public final boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof ChronoBase) && ((ChronoBase) obj).getClass() != null;
    }

    @Override
    public final int hashCode() {
        return this.getClass().hashCode() ^ 72805;
    }

    @Override
    public final String toString() {
        return "ISO";
    }
}
