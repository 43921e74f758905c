package offerdetails

import android.os.Parcelable
import app.ui.model.HeaderViewUiModel
import kotlinx.parcelize.Parcelize
import ui.hybridofferpart.HybridOfferPartUiModel

/**
 * A hybrid offer's parts carousel (HybridOfferDetailsCarouselView): its header (a counter as its action), the
 * parts, and the page shown, which the view writes back as the user swipes.
 */
@Parcelize
data class HybridOfferDetailsCarouselUiModel(
    val headerViewUiModel: HeaderViewUiModel?,
    val hybridOfferPartUiModels: List<HybridOfferPartUiModel>,
    var selectedPosition: Int = 0,
) : Parcelable
