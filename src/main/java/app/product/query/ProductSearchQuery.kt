/*
 * Wraps a search string as a ProductLookup, with equality and hashing based on that string alone.
 */
package app.product.query

class ProductSearchQuery(val queryString: String) : ProductLookup() {

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    // A ProductPath holding the same text never equals this query.
    if (other !is ProductSearchQuery) return false

    if (queryString != other.queryString) return false

    return true
  }

  override fun hashCode(): Int {
    return queryString.hashCode()
  }

  override fun toString(): String {
    return "ProductSearchQuery(queryString=$queryString)"
  }

}
