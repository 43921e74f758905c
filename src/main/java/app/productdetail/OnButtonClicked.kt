/*
 * Reports which product details button was tapped; equality and hash follow that type, which the
 * view model switches on to open reviews or the review form.
 */
package app.productdetail

class OnButtonClicked(val buttonType: ProductDetailsAction) : ProductDetailsAction2() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OnButtonClicked) return false
        if (buttonType != other.buttonType) return false
        return true
    }

    override fun hashCode(): Int {
        return buttonType.hashCode()
    }

    override fun toString(): String {
        return "OnButtonClicked(buttonType=$buttonType)"
    }

}
