/*
 * Supplies the default query, range and get behaviour for TimeAccessor types. It is built on
 * isSupported and getLong, which this class does not define.
 */
package app.temporal;

import org.threeten.bp.temporal.UnsupportedTemporalTypeException;

import pricing.PriceCalculator;

import time.FieldRange;
import time.StandardField;
import time.TimeAccessor;
import time.TimeField;
import time.TimeQuery;

import app.util2.ObfuscatedHelpers;

public abstract class TemporalAccessorImpl implements TimeAccessor {
    @Override
    public Object query(TimeQuery query) {
        // The zone, chronology and precision queries from PriceCalculator answer null; every other
        // query computes its own answer through queryFrom(this).
        if (query != PriceCalculator.ZONE_ID && query != PriceCalculator.CHRONO && query != PriceCalculator.PRECISION) {
            return query.queryFrom(this);
        }
        return null;
    }

    @Override
    public FieldRange range(TimeField field) {
        // A standard field returns its fixed range only when supported; otherwise
        // UnsupportedTemporalTypeException names the field. Any other field computes its range
        // against this accessor.
        if (field instanceof StandardField) {
            if (isSupported(field)) {
                return field.range();
            }
            throw new UnsupportedTemporalTypeException(ObfuscatedHelpers.appendObject("Unsupported field: ", field));
        }
        return field.rangeFor(this);
    }

    @Override
    public int get(TimeField field) {
        // The long value is narrowed to an int through the field's range, whose checkValidInt
        // decides whether it fits.
        return range(field).checkValidInt(getLong(field), field);
    }
}
