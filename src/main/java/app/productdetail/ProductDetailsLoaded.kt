package app.productdetail

import app.enums.ProductDetailsUiModel
import app.events7.ParcelableAction
import kotlinx.parcelize.Parcelize

@Parcelize
data class ProductDetailsLoaded(
    val productDetailsUiModel: ProductDetailsUiModel
) : ParcelableAction() {
    /** The loaded model (the handlers' and the observer's name). */
    val productDetails: ProductDetailsUiModel get() = productDetailsUiModel

    /**
     * Logs as "Data(...)" rather than the class name.
     */
    override fun toString(): String = "Data(productDetailsUiModel=$productDetailsUiModel)"
}
