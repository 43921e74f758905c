package app.productdetails.cart

import androidx.lifecycle.k0_2
import android.view.View

import app.productdetail.EmptyItem
import app.productdetail.ParcelableAction
import app.productdetail.ProductDetailsEvent
import app.productdetail.ProductDetailsLoaded
import app.productdetail.ErrorAction
import app.productdetail.ReviewSent
import app.snackbar.SnackbarConfigBuilder
import app.views.snackbar
import ru.av.feature.productdetails.screens.productdetails.view.ProductDetailsFragment
import ru.av.vkusomania.R

// Kind 0 renders screen states, any other kind handles one-off events.
class ProductDetailsObserver(val fragment: ProductDetailsFragment, val kind: Int) : k0_2<Any?> {

    /**
     * The cast follows kind: kind 0 expects a ParcelableAction, others a ProductDetailsEvent. A
     * mismatched value throws ClassCastException.
     */
    override fun f(o: Any?) {
        when (kind) {
            0 -> {
                when (val parcelableAction = o as ParcelableAction) {
                    EmptyItem -> {
                        val binding = fragment.binding
                        // The empty state shows the placeholder and clears any earlier error.
                        fragment.loadingPlaceholder?.show()
                        binding.braveLinViewError.visibility = View.GONE
                    }

                    is ProductDetailsLoaded -> {
                        val productDetails = parcelableAction.productDetails
                        val binding = fragment.binding
                        // The placeholder is hidden only while it is showing, so repeated loaded
                        // states leave it alone.
                        fragment.loadingPlaceholder?.let { shimmer ->
                            if (shimmer.isShowing()) shimmer.hide()
                        }
                        val cartStateController = binding.productDetailsCartStateController
                        // The cart controller is shown only when the loaded details carry a model
                        // for it.
                        cartStateController.visibility =
                            if (productDetails.cartStateControllerUiModel != null) View.VISIBLE else View.GONE
                        cartStateController.uiModel = productDetails.cartStateControllerUiModel
                        fragment.adapter.b(productDetails.items)
                        binding.braveLinViewError.visibility = View.GONE
                    }

                    is ErrorAction -> {
                        val message = parcelableAction.message
                        val binding = fragment.binding
                        fragment.loadingPlaceholder?.let { shimmer ->
                            if (shimmer.isShowing()) shimmer.hide()
                        }
                        // On error the cart controller is hidden, whatever the last loaded state
                        // showed.
                        binding.productDetailsCartStateController.visibility = View.GONE
                        binding.braveLinViewError.visibility = View.VISIBLE
                        binding.braveLinViewError.description = message
                    }
                }
            }

            else -> {
                val event = o as ProductDetailsEvent
                // Only ReviewSent is handled; every other event is ignored here.
                if (event == ReviewSent) {
                    val snackbarBuilder = SnackbarConfigBuilder()
                    snackbarBuilder.messageRes = R.string.product_details_review_sent
                    snackbarBuilder.isDismissible = true
                    // Up to five lines of text, shown for five seconds and dismissible.
                    snackbarBuilder.maxLines = 5
                    snackbarBuilder.durationSeconds = 5
                    val snackbarConfig = snackbarBuilder.build()
                    val layoutSnackContainer = fragment.binding.layoutSnackContainer
                    layoutSnackContainer.snackbar(snackbarConfig).show()
                }
            }
        }
    }
}
