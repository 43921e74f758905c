/*
 * Wraps a product card Action2, which ProductListPresenter forwards to its card action dispatcher.
 */
package app.productlist

import app.events2.Action2

data class ProductAction(val productCardAction: Action2):BaseQuestViewHolder()
