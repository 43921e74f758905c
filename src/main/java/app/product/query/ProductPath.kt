/*
 * Wraps a path string as a ProductLookup whose equality, hash code and text form depend only on
 * that path.
 */
package app.product.query

class ProductPath(val path: String) : ProductLookup() {

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ProductPath) return false

    if (path != other.path) return false

    return true
  }

  override fun hashCode(): Int {
    return path.hashCode()
  }

  override fun toString(): String {
    return "ProductPath(path=$path)"
  }

}
