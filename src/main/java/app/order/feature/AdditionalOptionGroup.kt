package app.order.feature

/** One additional option of the products (its code and name) and the cart's entries that may take it. */
data class AdditionalOptionGroup(
    val optionCode: String,
    val optionName: String,
    val entries: List<EntryOrderFeature>,
)
