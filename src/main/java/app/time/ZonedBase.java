/*
 * Zoned date-time base whose methods read zone, offset and a local date-time through a cast to
 * ViewModelCallback, so subclasses must be that type. query answers zone, offset, date, time,
 * precision and chronology. getEpochSecond turns these into seconds since the epoch. compareTo
 * orders by that instant, then by nanosecond, then by local date-time, then by zone id. get reads
 * int fields, taking the offset itself and delegating the rest to the local date-time.
 */
package app.time;

import queries.PriceCalculator;

import app.temporal.AbstractTemporal;

import app.util2.ObfuscatedHelpers;

import utils.DateUtils2;

import temporal.query.MarkdownInfoItemUiModel;
import temporal.query.NavigationButtonToDuplicateProductUiModel;
import temporal.query.ViewModelCallback;

import datetime.DateTimeField;
import datetime.DateTimeQuery;
import datetime.DateTimeUnit;
import datetime.StandardField;

import org.threeten.bp.temporal.UnsupportedTemporalTypeException;

public abstract class ZonedBase extends AbstractTemporal implements Comparable {
    @Override
    public Object query(DateTimeQuery query) {
        // ZONE and ZONE_ID both return the stored zone, while the nested checks handle every other
        // query.
        if (query != PriceCalculator.ZONE_ID && query != PriceCalculator.ZONE) {
            if (query == PriceCalculator.CHRONO) {
                ((ViewModelCallback) this).dateTime.date.getClass();
                return IsoChronology.INSTANCE;
            }
            if (query == PriceCalculator.PRECISION) {
                return DateTimeUnit.NANOS;
            }
            if (query == PriceCalculator.OFFSET) {
                return ((ViewModelCallback) this).offset;
            }
            if (query == PriceCalculator.LOCAL_DATE) {
                return MarkdownInfoItemUiModel.ofEpochDay(((ViewModelCallback) this).dateTime.date.getEpochDay());
            }
            if (query == PriceCalculator.LOCAL_TIME) {
                return ((ViewModelCallback) this).dateTime.time;
            }
            return super.query(query);
        }
        return ((ViewModelCallback) this).zone;
    }

    public final long getEpochSecond() {
        ViewModelCallback u = (ViewModelCallback) this;
        NavigationButtonToDuplicateProductUiModel dateTime = u.dateTime;
        // Uses the same arithmetic as OffsetBase.toEpochSecond. Example: epoch day 0 at 03:00 with
        // offset +10800 gives 0 + 10800 - 10800 = 0.
        return (dateTime.date.getEpochDay() * 86400L) + (dateTime.time.toNanoOfDay() / 1000000000L) - u.offset.totalSeconds;
    }

    @Override
    public final int compareTo(Object other) {
        ZonedBase otherDateTime = (ZonedBase) other;
        // The instant is the primary key, so equal instants in different offsets or zones tie here
        // and fall through to later keys.
        int cmp = DateUtils2.compareLong(getEpochSecond(), otherDateTime.getEpochSecond());
        if (cmp != 0) {
            return cmp;
        }
        ViewModelCallback u = (ViewModelCallback) this;
        NavigationButtonToDuplicateProductUiModel dateTime = u.dateTime;
        int nano = dateTime.time.nano;
        ViewModelCallback u1 = (ViewModelCallback) otherDateTime;
        NavigationButtonToDuplicateProductUiModel dateTime1 = u1.dateTime;
        // Both nano-of-second values lie in 0 to 999999999, so their difference fits in an int and
        // its sign gives the order.
        int nano2 = nano - dateTime1.time.nano;
        if (nano2 != 0) {
            return nano2;
        }
        // When instants match to the nanosecond, the local date-time decides through compareLocal.
        // An example is 12:00 at +01:00 against 11:00 at +00:00.
        int cmp2 = dateTime.compareLocal(dateTime1);
        if (cmp2 != 0) {
            return cmp2;
        }
        // Ties on local date-time are then ordered by zone id.
        int cmp3 = u.zone.getId().compareTo(u1.zone.getId());
        if (cmp3 != 0) {
            return cmp3;
        }
        // All keys match at this point. These calls throw only if either date is null, and
        // otherwise the result is 0.
        dateTime.date.getClass();
        IsoChronology isoChronology = IsoChronology.INSTANCE;
        dateTime1.date.getClass();
        isoChronology.getClass();
        return 0;
    }

    @Override
    public int get(DateTimeField field) {
        // Fields that are not StandardField go to AbstractTemporal.
        if (!(field instanceof StandardField)) {
            return super.get(field);
        }
        switch (((StandardField) field).ordinal()) {
            case 28:
                // Ordinal 28 is always rejected with an exception rather than returned as a
                // narrowed int.
                throw new UnsupportedTemporalTypeException(ObfuscatedHelpers.appendObject("Field too large for an int: ", field));
            case 29:
                // Ordinal 29 answers from the offset's total seconds, and other standard fields
                // are read from the local date-time.
                return ((ViewModelCallback) this).offset.totalSeconds;
            default:
                return ((ViewModelCallback) this).dateTime.get(field);
        }
    }
}
