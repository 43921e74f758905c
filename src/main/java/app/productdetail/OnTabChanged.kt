/*
 * A product details action that carries the tab the user switched to.
 */
package app.productdetail

data class OnTabChanged(
    val tab: ProductDetailsTab
) : ProductDetailsAction2()
