package view.shape

import analytics.params2.CartEntryEventParams
import android.content.Context
import app.product.Product
import io.appmetrica.analytics.ecommerce.ECommerceAmount
import io.appmetrica.analytics.ecommerce.ECommerceCartItem
import io.appmetrica.analytics.ecommerce.ECommercePrice
import io.appmetrica.analytics.ecommerce.ECommerceProduct
import io.appmetrica.analytics.ecommerce.ECommerceReferrer
import io.appmetrica.analytics.ecommerce.ECommerceScreen
import java.math.BigDecimal

/**
 * The stateless mapper that the components hand on under one name (the context form keeps the
 * context for the mappers that read resources). Its own job: a product as an e-commerce cart item
 * for the cart and purchase events.
 */
open class DeliveryIconMapper() {

    var context: Context? = null
        private set

    constructor(context: Context) : this() {
        this.context = context
    }

    /**
     * The product as a cart item: the added quantity of [params] (one when it has none), or the
     * quantity in the cart for a purchase; the listing the product was added from as its referrer.
     */
    fun toApp(product: Product, params: CartEntryEventParams?, purchase: Boolean = false): ECommerceCartItem {
        val unitPrice = product.price?.pricePerUnit ?: 0.0
        val originalPrice = product.price?.overriddenPricePerUnit ?: unitPrice
        val item = ECommerceProduct(product.code)
            .setName(product.name)
            .setActualPrice(rub(unitPrice))
            .setOriginalPrice(rub(originalPrice))
            .setPayload(mutableMapOf("productIsFavorite" to product.isFavorite.toString()))
        val quantity = if (purchase) product.inCartQuantity else params?.quantityAdded ?: 1
        val cartItem = ECommerceCartItem(item, rub(unitPrice * quantity), quantity.toDouble())
        if (params != null) {
            cartItem.setReferrer(
                ECommerceReferrer().setScreen(
                    ECommerceScreen()
                        .setName(params.screenName)
                        .setPayload(
                            mapOf(
                                "listingName" to params.listingName,
                                "listingContext" to params.listingContext,
                                "listingPosition" to params.listingPosition.toString(),
                            )
                        )
                )
            )
        }
        return cartItem
    }

    private fun rub(amount: Double) = ECommercePrice(ECommerceAmount(BigDecimal(amount.toString()), "RUB"))

    companion object {
        @JvmField
        val INSTANCE = DeliveryIconMapper()
    }
}
