package app.sap.mapper

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import javax.inject.Inject

/**
 * Holds the number format that the analytics backend's events share: prices and quantities with at
 * most two decimals and a dot as the separator.
 */
class SapEventMapper @Inject constructor() {
    val decimalFormat = DecimalFormat("0.##", DecimalFormatSymbols(Locale.US))
}
