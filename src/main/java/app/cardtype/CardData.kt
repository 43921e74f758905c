/*
 * Card-types state that carries the loaded rows together with the theme colour; recolouring it
 * copies the rows across unchanged.
 */
package app.cardtype

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CardData(
    override val themeColor: Int,
    val content: List<Parcelable>
) : CardThemeState() {

    override fun withThemeColor(themeColor: Int): CardThemeState =
        CardData(themeColor, content)

    override fun toString() = "Data(themeColor=$themeColor, content=$content)"
}
