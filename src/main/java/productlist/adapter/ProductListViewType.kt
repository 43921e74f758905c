package productlist.adapter

/** The product list's row kinds; the adapter's view types are their ordinals. */
enum class ProductListViewType {
    PRODUCT_CARD,
    TOTAL_SIZE,
}
