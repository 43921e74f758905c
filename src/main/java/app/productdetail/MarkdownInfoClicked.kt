package app.productdetail

/** A tap on the product's markdown info card; the details handler opens the card's popup. */
object MarkdownInfoClicked : ProductDetailsAction2()
