/*
 * Models one cart line as an immutable record that joins the product with its in-cart and maximum
 * quantities, price, flags and display data. It fulfils CartItem through code, inCartQuantity and
 * maxInCartQuantity, and can hold a nested list of replacement entries of its own type.
 */
package app.cart3

import app.common3.Price
import app.product.Product
import app.product.ProductInitialEntry
import app.product.ProductStampsThreshold
import app.product.ProductStatus
import app.product.ProductType
import app.product.ShowUnit
import option.AdditionalOption
import java.io.Serializable

/**
 * Many fields default to null, so callers pass only what they know. Java serialization of an entry
 * works only when every non-null field value is itself serializable, nested entries included.
 */
data class CartEntry(
    override val code: String,
    override val inCartQuantity: Int,
    override val maxInCartQuantity: Int,
    val images: List<String>,
    val price: Price?,
    val totalPrice: Double? = null,
    val title: String,
    val isAvailable: Boolean,
    val isAlcohol: Boolean,
    val isSmoking: Boolean,
    val productType: ProductType,
    val minStep: Int,
    val isFavorite: Boolean,
    val isGift: Boolean,
    val quantity: Int? = null,
    val quantityModificationRestricted: Boolean,
    val standardWeight: String?,
    val formattedUnit: String? = null,
    val brand: String?,
    val stampsThreshold: ProductStampsThreshold? = null,
    val product: Product,
    val isStampProduct: Boolean,
    val showUnit: ShowUnit? = null,
    val selectedAdditionalOption: AdditionalOption? = null,
    val labels: List<String>,
    val productStatus: ProductStatus? = null,
    val productInitialEntry: ProductInitialEntry? = null,
    val orderReplacementEntries: List<CartEntry>? = null,
    val entryWeight: String? = null
) : CartItem, Serializable {
    /** Whether the entry can be had with [deliveryType]: the cart answers each entry's availability at its delivery. */
    fun isAvailableFor(deliveryType: delivery4.AddressDelivery): Boolean = isAvailable
}
