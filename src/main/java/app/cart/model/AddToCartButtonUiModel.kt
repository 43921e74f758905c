/*
 * Holds the display state of an add-to-cart button; each field has a default.
 */
package app.cart.model

/**
 * isStampsAvailable defaults to whatever isAvailable receives, since earlier parameters are
 * visible to later defaults.
 */
data class AddToCartButtonUiModel(
	val isAvailable: Boolean = true,
	val isOutOfStock: Boolean = false,
	val isMarkedDown: Boolean = false,
	val isPreOrder: Boolean? = null,
	val unsuitableDeliveryMethod: Boolean = false,
	val isStampsAvailable: Boolean = isAvailable,
	val unit: String = "",
	val shouldHideCartButton: Boolean = false
)
