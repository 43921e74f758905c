package app.productcollection

/** The kind of a product collection: a plain one, the often bought products, or a product list. */
enum class ProductCollectionType {
    DEFAULT,
    OFTEN,
    PRODUCT_LIST,
}
