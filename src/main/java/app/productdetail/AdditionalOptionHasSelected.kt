/*
 * Carries the id of the additional option the user picked; instances compare and hash by that id,
 * which may be null.
 */
package app.productdetail

class AdditionalOptionHasSelected(val optionId: Int?) : ProductDetailsAction2() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AdditionalOptionHasSelected) return false
        if (optionId != other.optionId) return false
        return true
    }

    override fun hashCode(): Int {
        return optionId.hashCode()
    }

    override fun toString(): String {
        return "AdditionalOptionHasSelected(id=$optionId)"
    }

}
