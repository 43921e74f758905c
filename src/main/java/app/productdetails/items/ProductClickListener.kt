package app.productdetails.items

import android.view.View
import app.analytics.EventScreen
import app.enums.ProductDetailsHeaderItemUiModel
import productcard.action.PresenceInStoresClicked
import productcard.action.ShareButtonClicked

/**
 * actionType selects the action: 0 toggles favorite, 1 opens presence in stores, any other value
 * shares the product.
 */
internal class ProductClickListener(
    private val header: ProductDetailsHeaderViewHolder,
    private val item: ProductDetailsHeaderItemUiModel,
    private val actionType: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (actionType) {
            // Pairs the product with the inverse of the favorite flag the item was bound with.
            0 -> header.ratingLiveData.value = item.product to !item.isFavorite
            1 -> header.productCardActionProcessor.handle(PresenceInStoresClicked(item.product, EventScreen.PRODUCT_CARD))
            else -> header.productCardActionProcessor.handle(ShareButtonClicked(item.product, EventScreen.PRODUCT_CARD, item.productName, item.shareText))
        }
    }
}
