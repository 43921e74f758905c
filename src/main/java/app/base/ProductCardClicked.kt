/*
 * Presenter-level event that wraps the product card action that triggered it.
 */
package app.base

import productcard.action.ProductCardAction

data class ProductCardClicked(val action: ProductCardAction) : AbstractPresenterBase()
