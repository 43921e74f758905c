/*
 * Parcelable quantity and unit text, joined on demand for display.
 */
package app.cart.ui

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class QuantityInUnit(
        val quantity: String,
        val unit: String
) : Parcelable {
    /**
     * Quantity "2", delimiter " " and unit "kg" give "2 kg".
     */
    fun formatWithDelimiter(delimiter: String) = "$quantity$delimiter$unit"
}
