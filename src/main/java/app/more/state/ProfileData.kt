package app.more.state

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import app.feedback.banner.FeedbackBannerUIModel
import app.menu.item.MenuItemUiModel
import app.menu.item.SocialUiModel

@Parcelize
data class ProfileData(
    override val isAuthorized: Boolean? = null,
    val menuItems: List<MenuItemUiModel> = emptyList(),
    val feedbackBanners: List<FeedbackBannerUIModel>? = null,
    val copywriteSocials: List<SocialUiModel>? = null,
    val copyrights: String? = null,
    val themeColor: Int? = null,
) : MoreViewState {

    /**
     * Prints under the label Data, as ErrorState prints under Error.
     */
    override fun toString(): String =
        "Data(isAuthorized=$isAuthorized, menuItems=$menuItems, feedbackBanners=$feedbackBanners, " +
            "copywriteSocials=$copywriteSocials, copyrights=$copyrights, themeColor=$themeColor)"
}
