/*
 * Asks to expand or collapse one info row, named by its key; equality and hash follow the key,
 * which the view model matches against each row's key.
 */
package app.productdetail

class OnInfoItemShowMoreClicked(val infoItemKey: String) : ProductDetailsAction2() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OnInfoItemShowMoreClicked) return false
        if (infoItemKey != other.infoItemKey) return false
        return true
    }

    override fun hashCode(): Int {
        return infoItemKey.hashCode()
    }

    override fun toString(): String {
        return "OnInfoItemShowMoreClicked(infoItemKey=$infoItemKey)"
    }

}
