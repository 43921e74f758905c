/*
 * Date-only temporal base that answers standard queries from its epoch day. It reports ISO
 * chronology and day precision, and rebuilds a local date via MarkdownInfoItemUiModel.ofEpochDay.
 * Time, zone and offset queries return null, and every other query goes to AbstractTemporal.
 */
package app.time;

import queries.PriceCalculator;

import app.temporal.AbstractTemporal;

import temporal.query.MarkdownInfoItemUiModel;

import datetime.DateTimeField;
import datetime.DateTimeObject;
import datetime.DateTimeQuery;
import datetime.DateTimeUnit;

public abstract class DateValue extends AbstractTemporal implements DateTimeObject, Comparable {
    public abstract long getEpochDay();

    @Override
    public abstract boolean isSupported(DateTimeField field);

    @Override
    public Object query(DateTimeQuery query) {
        // Queries are matched by identity, so only the exact PriceCalculator constants are
        // recognised here.
        if (query == PriceCalculator.CHRONO) {
            return IsoChronology.INSTANCE;
        }
        if (query == PriceCalculator.PRECISION) {
            return DateTimeUnit.DAYS;
        }
        if (query == PriceCalculator.LOCAL_DATE) {
            return MarkdownInfoItemUiModel.ofEpochDay(getEpochDay());
        }
        if (query == PriceCalculator.LOCAL_TIME || query == PriceCalculator.ZONE || query == PriceCalculator.ZONE_ID || query == PriceCalculator.OFFSET) {
            return null;
        }
        return super.query(query);
    }
}
