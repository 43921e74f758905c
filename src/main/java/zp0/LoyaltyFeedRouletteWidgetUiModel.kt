package zp0

import android.os.Parcelable
import app.ui.args.TagViewUiModel
import kotlinx.parcelize.Parcelize

/**
 * The loyalty feed's roulette widget: its title (or the attempts left, when [showAttempts]), a tag
 * and a background image, which [image] names for the list's preloading.
 */
@Parcelize
data class LoyaltyFeedRouletteWidgetUiModel(
    val rouletteUid: String,
    val title: String,
    val titleColor: Int,
    val showAttempts: Boolean,
    val attemptsCount: Int?,
    val tagUiModel: TagViewUiModel?,
    val imageUrl: String?,
    val imageUrlForLoading: String?,
) : Parcelable {
    val image: String? get() = imageUrl
}
