/*
 * Local date-time base that answers queries by casting itself to
 * NavigationButtonToDuplicateProductUiModel and reading its date and time, so subclasses must be
 * that type. It reports ISO chronology, nanosecond precision, the date and time, and null for zone
 * and offset. It also converts to epoch seconds for a given offset.
 */
package app.time;

import queries.PriceCalculator;

import app.temporal.AbstractTemporal;

import utils.DateUtils2;

import temporal.query.MarkdownInfoItemUiModel;
import temporal.query.NavigationButtonToDuplicateProductUiModel;
import temporal.query.ProductTagsUiModel;

import datetime.DateTimeObject;
import datetime.DateTimeQuery;
import datetime.DateTimeUnit;

public abstract class OffsetBase extends AbstractTemporal implements DateTimeObject, Comparable {
    @Override
    public Object query(DateTimeQuery query) {
        if (query == PriceCalculator.CHRONO) {
            ((NavigationButtonToDuplicateProductUiModel) this).date.getClass();
            return IsoChronology.INSTANCE;
        }
        if (query == PriceCalculator.PRECISION) {
            return DateTimeUnit.NANOS;
        }
        if (query == PriceCalculator.LOCAL_DATE) {
            // Rebuilds the local date from the stored date's epoch day instead of returning the
            // stored date object.
            return MarkdownInfoItemUiModel.ofEpochDay(((NavigationButtonToDuplicateProductUiModel) this).date.getEpochDay());
        }
        if (query == PriceCalculator.LOCAL_TIME) {
            return ((NavigationButtonToDuplicateProductUiModel) this).time;
        }
        if (query == PriceCalculator.ZONE || query == PriceCalculator.ZONE_ID || query == PriceCalculator.OFFSET) {
            return null;
        }
        return super.query(query);
    }

    public final long toEpochSecond(ProductTagsUiModel offset) {
        // A null offset is rejected before any arithmetic.
        DateUtils2.requireNonNull(offset, "offset");
        NavigationButtonToDuplicateProductUiModel dateTime = (NavigationButtonToDuplicateProductUiModel) this;
        // Adds whole seconds of the day to days times 86400, then subtracts the offset. Example:
        // epoch day 1 at 01:00:00.5 with offset +3600 gives 86400 + 3600 - 3600 = 86400, and the
        // half second is dropped by integer division.
        return (dateTime.date.getEpochDay() * 86400L) + (dateTime.time.toNanoOfDay() / 1_000_000_000L) - offset.totalSeconds;
    }
}
