package app.product.query

/** A products' filter with its values, as the server gives it for a category or a search. */
interface DomainFilterCategory {
    val name: String
    val id: String
    val values: List<FilterValue>
}
