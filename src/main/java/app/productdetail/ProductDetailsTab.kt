package app.productdetail

/** The tabs of a product's details, in the order the tab bar shows them. */
enum class ProductDetailsTab {
    DESCRIPTION,
    REVIEWS,
}
