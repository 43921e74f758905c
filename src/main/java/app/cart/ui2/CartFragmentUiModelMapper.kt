/*
 * Holds the entry mapper, comparator, banner and unpaid-order mappers and the context used to
 * build cart screen models. Its companion decides whether the bonus state blocks the cart.
 * isCartBlocked is always false for an authorized user. For a guest it checks, in order, whether
 * the bonus is applied, whether it can be applied, and then the error code.
 */
package app.cart.ui2

import android.content.Context
import app.buttons.JsonParserBuilder
import app.cart3.BonusAvailabilityErrorCode
import app.cart3.CartBonusInfo
import app.common2.TypedHolder
import app.parcel2.CartEntryUiModel
import app.productcard2.ProductUiFactory
import app.receipt.mapping.ReceiptMapper

class CartFragmentUiModelMapper(
  private val cartEntryToCartEntryUiModelMapper: CartEntryUiModelMapper,
  private val productsMapper: ProductUiFactory,
  private val context: Context,
  private val bannerMapper: TypedHolder,
  private val cartEntryUiModelComparator: Comparator<CartEntryUiModel>,
  private val buttonToButtonUiModelMapper: JsonParserBuilder,
  private val unpaidOrderToUnpaidOrderUiModelMapper: ActionSink,
  private val unpaidOrderToCartAlertViewUiModelMapper: ReceiptMapper
) {

    companion object {
        /**
         * For example, a guest whose bonus cannot be applied and whose error code is
         * BLOCKED_CLIENT_PROFILE is blocked. The same guest with canBeApplied true is blocked only
         * when the error code is AVAILABLE.
         */
        fun isCartBlocked(cartBonusInfo: CartBonusInfo, isAuthorized: Boolean): Boolean =
            !isAuthorized && when {
                cartBonusInfo.bonusAvailability.isApplied -> true
                cartBonusInfo.bonusAvailability.canBeApplied ->
                    cartBonusInfo.bonusAvailability.error.errorCode == BonusAvailabilityErrorCode.AVAILABLE
                else -> when (cartBonusInfo.bonusAvailability.error.errorCode) {
                    BonusAvailabilityErrorCode.BLOCKED_FAMILY_CARD,
                    BonusAvailabilityErrorCode.BLOCKED_CLIENT_PROFILE -> true
                    else -> false
                }
            }

        private val IGNORED_ENTRY_TYPES = listOf(
            "comment",
            "peel-slice",
            "replacement-action"
        )
    }
}
