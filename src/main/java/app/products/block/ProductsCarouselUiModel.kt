package app.products.block

import android.os.Parcelable
import feedui.ButtonUiModel

/**
 * A carousel of products: its header and ids while the products load ([PendingLoadProducts]), then
 * the products too ([ProductsLoaded]).
 */
sealed class ProductsCarouselUiModel : Parcelable {
    abstract val header: String
    abstract val textBelowHeader: String?
    abstract val backgroundImageUrl: String?
    abstract val backgroundColor: Int?
    abstract val button: ButtonUiModel?
    abstract val productIds: List<String>
}
