package collection

/** A block of products with a header: its title, text, colours, link to the whole collection and background. */
interface CarouselBlock {
    val title: String?
    val description: String?
    val backgroundColor: Int?
    val textColor: Int?
    val collectionLink: String?
    val isLineVisible: Boolean
    val backgroundImageUrl: String?

    /** Drops what the block keeps between binds; a block that keeps nothing leaves it empty. */
    fun reset() {}
}
