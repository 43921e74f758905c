package app.product

/** What a product's share sheet sends: the chooser's title and the text shared. */
data class ProductShareData(val title: String, val shareText: String)
