package app.product

/** What an accompanying product is to the one it comes with. */
enum class AccompanyingGoodsType {
    GIFT,
    UNKNOWN,
}
