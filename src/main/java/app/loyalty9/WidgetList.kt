/*
 * Feed state carrying the widgets mapped from the loaded loyalty feed, made parcelable through
 * @Parcelize.
 */
package app.loyalty9

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class WidgetList(
    val widgets: List<Parcelable>,
) : LoyaltyFeedState(), Parcelable {
    override fun toString(): String = "Data(widgets=$widgets)"
}
