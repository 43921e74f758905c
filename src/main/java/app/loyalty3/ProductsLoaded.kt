/*
 * An Action2 that repeats the PendingLoadProducts fields and adds a list of ProductShort products.
 */
package app.loyalty3

import app.content.Button2
import app.product.ProductShort

/**
 * products and productIds are separate lists, and this class does not tie their sizes or order
 * together.
 */
data class ProductsLoaded(
        override val backgroundImage: String?,
        override val backgroundColor: Int?,
        override val title: String?,
        override val button: Button2?,
        override val productIds: List<String>,
        val products: List<ProductShort>
) : Action2()
