package pritadex

/** What the themes collection's product line shows ([ThemesCollectionViewUiModel.productCarouselStateVisibility]). */
enum class CarouselStatus {
    /** The theme has no products: the zero state's texts. */
    ZeroState,

    /** The products are loading: the placeholder. */
    Loading,

    /** The products. */
    Done,
}
