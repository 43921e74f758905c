/*
 * Holds display data for a loyalty level; the background color string is parsed into an int at
 * construction, which throws if the string is unparseable.
 */
package app.loyalty.level

import android.graphics.Color
import app.common3.Tag

data class LoyaltyLevel(
    val description: CharSequence,
    val header: String,
    val status: LoyaltyStatus,
    val counter: AdditionalOptionUiModel?,
    val tag: Tag?,
    val backgroundColor: String
) {
    val backgroundColorInt = Color.parseColor(backgroundColor)
}
