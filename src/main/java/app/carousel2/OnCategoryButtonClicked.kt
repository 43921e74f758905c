/*
 * A TabItem event that wraps the clicked category button's ui model. Equality, hash and text form
 * all come from that button alone.
 */
package app.carousel2

import feedui.ButtonUiModel

class OnCategoryButtonClicked(val button: ButtonUiModel) : TabItem() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OnCategoryButtonClicked) return false
        if (button != other.button) return false
        return true
    }

    override fun hashCode(): Int = button.hashCode()

    override fun toString(): String = "OnCategoryButtonClicked(button=${button})"

}
