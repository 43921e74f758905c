package app.product.query

/** An option of a list the user picks from (a sort of the products): its code, title and whether it is picked. */
interface SelectableOption {
    val code: String
    val title: String
    val isSelected: Boolean
}
