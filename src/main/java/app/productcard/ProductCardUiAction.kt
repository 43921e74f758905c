package app.productcard

import app.events2.Action2

/** What a product card's image pager reports to the card (ProductCardActionHandler). */
interface ProductCardUiAction : Action2

/** An image of the card's pager was tapped: the card opens (a CardClicked). */
object PageLoadedEvent : ProductCardUiAction
