/*
 * Holds a DecimalFormat that prints at most three fraction digits with a dot separator, so 12.3456
 * becomes 12.346 and 5.0 becomes 5.
 */
package app.format2;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

import kotlin.Unit;

public final class PriceFormatter {

    public final DecimalFormat format;

    public PriceFormatter() {
        // Other symbols come from the default locale; only the decimal separator is forced.
        DecimalFormatSymbols decimalFormatSymbols = new DecimalFormatSymbols();
        decimalFormatSymbols.setDecimalSeparator('.');
        Unit unit = Unit.INSTANCE;
        this.format = new DecimalFormat("#.###", decimalFormatSymbols);
    }
}
