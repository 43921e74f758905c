package app.base

import productcard.Action

/**
 * As a data class, events with equal action compare equal.
 */
data class ProductCardClicked(val action: Action) : AbstractPresenterBase()
