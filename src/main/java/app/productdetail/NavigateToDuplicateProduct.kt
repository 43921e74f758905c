/*
 * Asks to open the same product under another condition; equality and hash follow that condition,
 * which the view model puts into the new screen's arguments.
 */
package app.productdetail

class NavigateToDuplicateProduct(val condition: String?) : ProductDetailsAction2() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NavigateToDuplicateProduct) return false
        if (condition != other.condition) return false
        return true
    }

    override fun hashCode(): Int {
        return condition.hashCode()
    }

    override fun toString(): String {
        return "NavigateToDuplicateProduct(condition=$condition)"
    }

}
