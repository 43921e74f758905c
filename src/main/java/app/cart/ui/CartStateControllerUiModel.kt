/*
 * Holds the parcelable state the cart controller renders from, plus the rules for whether its
 * buttons are enabled. isStampsAvailable defaults to isAvailable when it is not given.
 */
package app.cart.ui

import android.os.Parcelable
import app.counter.ui.CounterViewUiModel
import app.price.ui.PriceUiModel
import java.util.Date
import kotlinx.parcelize.Parcelize

@Parcelize
data class CartStateControllerUiModel(
        val productCode: String,
        val priceModel: PriceUiModel?,
        val counterModel: CounterViewUiModel,
        val inCartQuantity: Int,
        val unsuitableDeliveryMethod: Boolean,
        val inStockQuantity: Int,
        val isAvailable: Boolean,
        val isPreorder: Boolean?,
        val preOrderDate: Date?,
        val isStampsAvailable: Boolean = isAvailable,
        val formattedQuantity: QuantityInUnit,
        val isAlcohol: Boolean,
        val warning: String? = null,
        val warningButton: WarningButtonUiModel? = null,
        val shouldHideCartButton: Boolean = false,
        val isMarkedDown: Boolean = false,
        val isDeliveryNotSet: Boolean,
        val isRecommendedBlock: Boolean = false
) : Parcelable {

    /**
     * For BIG, && binds before ||, so the button is enabled when the cart is empty and there is
     * either no warning or a preorder flag or date, or when the model is purchasable. For example,
     * inCartQuantity 2 with a warning falls back to isPurchasable(). Other types are enabled at
     * zero or negative cart quantity, or when purchasable.
     */
    fun isButtonEnabled(type: ButtonType): Boolean {
        return when (type) {
            ButtonType.BIG -> {
                inCartQuantity == 0 && (warning == null || isPreorder == true || preOrderDate != null) || isPurchasable()
            }
            else -> {
                inCartQuantity <= 0 || isPurchasable()
            }
        }
    }

    /**
     * A null isPreorder passes the isPreorder != false check, so only an explicit false blocks it.
     */
    fun isPurchasable(): Boolean = (priceModel == null || inStockQuantity == 0) && inCartQuantity >= 0 && isPreorder != false

}
