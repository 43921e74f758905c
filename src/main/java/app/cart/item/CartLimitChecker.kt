package app.cart.item

import android.content.Context
import app.product.ProductStampsThreshold
import app.productcard2.ProductUiFactory
import app.productcard2.QuantityUnitFactory
import java.text.DecimalFormat

class CartLimitChecker(
    private val context: Context,
    private val productToProductUiModelMapper: ProductUiFactory,
    private val quantityInUnitFactory: QuantityUnitFactory
) {

    var limit = 0

    var count = 0

    private val decimalFormat = DecimalFormat("#.##")

    /**
     * True only if limit is positive and above count and the stock not in the cart covers the
     * threshold; e.g. inStock 10, inCart 7 leaves 3, enough for 3 points.
     */
    fun canAddQuantity(threshold: ProductStampsThreshold, item: ItemsWrapper): Boolean {
        return item.isAvailable &&
            (limit) > 0 &&
            (limit) > count &&
            (item.inStock - item.inCart) >= threshold.points
    }
}
