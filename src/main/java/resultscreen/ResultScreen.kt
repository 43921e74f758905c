package resultscreen

/** A screen that shows a product list under its own bar: the list starts [listTopPadding] pixels down. */
interface ResultScreen {
    val listTopPadding: Int
}
