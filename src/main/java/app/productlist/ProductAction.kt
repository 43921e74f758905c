package app.productlist

import productcard.action.Action2

/**
 * Carries a product card action, passed unchanged to the dispatcher.
 */
data class ProductAction(val productCardAction: Action2):BaseQuestViewHolder()
