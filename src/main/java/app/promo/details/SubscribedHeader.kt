/*
 * Holds a subscribed header row with title, image, progress out of maxProgress and two color ints;
 * callers pass both itemType and differentiableId.
 */
package app.promo.details

import androidx.annotation.ColorInt
import app.common3.Image
import kotlinx.parcelize.Parcelize

@Parcelize
data class SubscribedHeader(
    val title: String,
    val progress: Int,
    val maxProgress: Int,
    @ColorInt val progressColor: Int,
    @ColorInt val progressBackgroundColor: Int,
    val image: Image,
    override val itemType: PromoDetailsItemType,
    override val differentiableId: PromoDetailsItemType
) : PromoItemBase()
