/*
 * Serves three header buttons, chosen by actionType. A value of 0 toggles the favorite and posts
 * it to the header's ratingLiveData, and 1 sends PresenceInStoresClicked. Any other value sends
 * ShareButtonClicked, and both of those events carry EventScreen.PRODUCT_CARD.
 */
package app.productdetails.items

import android.view.View
import app.analytics.EventScreen
import app.enums.ProductDetailsHeaderItemUiModel
import productcard.action.PresenceInStoresClicked
import productcard.action.ShareButtonClicked

internal class ProductClickListener(
    private val header: ProductDetailsHeaderViewHolder,
    private val item: ProductDetailsHeaderItemUiModel,
    private val actionType: Int
) : View.OnClickListener {
    /**
     * Starts from item.isFavorite. For example, starting from true, the first tap posts false and
     * the second posts true. The header creates a new listener on every bind, so this state only
     * lasts until the next bind.
     */
    private var isFavorite = item.isFavorite

    override fun onClick(v: View?) {
        when (actionType) {
            // Pairs the product with the inverse of the last favorite flag for this item.
            0 -> { isFavorite = !isFavorite; header.ratingLiveData.value = item.product to isFavorite }
            1 -> header.productCardActionProcessor.handle(PresenceInStoresClicked(item.product, EventScreen.PRODUCT_CARD))
            else -> header.productCardActionProcessor.handle(ShareButtonClicked(item.product, EventScreen.PRODUCT_CARD, item.productName, item.shareText))
        }
    }
}
