package app.loyalty.model

import android.os.Parcelable
import app.common3.Image
import app.common3.OptimizedImage
import app.ui.args.TagViewUiModel
import kotlinx.parcelize.Parcelize

/**
 * The loyalty programme's widget for a user not yet in it: what BravoVanWidgetUnsubscribedView
 * shows (background image, title, label, colours) and the link a tap on it opens.
 */
@Parcelize
data class LoyaltyUiModel(
    val title: String?,
    val label: TagViewUiModel,
    val description: String?,
    val icon: Image?,
    val backgroundColor: Int?,
    val textColor: Int?,
    val actionText: String?,
    val backgroundImage: OptimizedImage?,
    val actionUrl: String?,
) : Parcelable
