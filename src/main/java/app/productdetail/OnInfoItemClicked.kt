/*
 * Reports a tap on an info row and carries the whole row model; equality and hash follow that
 * model, which the view model reads for navigation.
 */
package app.productdetail

import app.enums.ProductInfoItemUiModel

class OnInfoItemClicked(val infoItem: ProductInfoItemUiModel) : ProductDetailsAction2() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is OnInfoItemClicked) return false
        if (infoItem != other.infoItem) return false

        return true
    }

    override fun hashCode(): Int {
        return infoItem.hashCode()
    }

    override fun toString(): String {
        return "OnInfoItemClicked(infoItem=$infoItem)"
    }

}
