package app.product.query

/** A value of a products' filter (a brand, a country): its name, id, whether it is chosen and its filter's id. */
interface FilterValue {
    val name: String
    val id: String
    val isSelected: Boolean
    val filterCategoryId: String
}
