/*
 * Drives ProductDetailsFragment's views from observed values. In state mode it switches between
 * skeleton loading, the loaded product list with the cart controller, and an error view. In event
 * mode it shows a snackbar once a review has been sent.
 */
package app.productdetails.cart

import androidx.lifecycle.Observer
import com.google.android.material.snackbar.Snackbar
import android.view.View

import app.productdetail.EmptyItem
import app.events7.ParcelableAction
import app.productdetail.ProductDetailsEvent
import app.productdetail.ProductDetailsLoaded
import app.productdetail.ErrorAction
import app.productdetail.ReviewSent
import ru.av.feature.productdetails.screens.productdetails.view.ProductDetailsFragment
import ru.av.vkusomania.R

// Kind 0 renders screen states, any other kind handles one-off events.
internal class ProductDetailsObserver(val fragment: ProductDetailsFragment, val kind: Int) : Observer<Any?> {

    override fun onChanged(o: Any?) {
        when (kind) {
            0 -> {
                // A statement when: a ParcelableAction other than these three changes nothing.
                when (val parcelableAction = o as ParcelableAction) {
                    EmptyItem -> {
                        val binding = fragment.binding
                        // The skeleton is shown only if the fragment has a loading placeholder;
                        // the error view is hidden either way.
                        fragment.loadingPlaceholder?.showSkeleton()
                        binding.braveLinViewError.visibility = View.GONE
                    }

                    is ProductDetailsLoaded -> {
                        val productDetails = parcelableAction.productDetails
                        val binding = fragment.binding
                        // showOriginal runs only while the skeleton is on, so later loads leave
                        // the placeholder alone.
                        fragment.loadingPlaceholder?.let { shimmer ->
                            if (shimmer.isSkeleton()) shimmer.showOriginal()
                        }
                        val cartStateController = binding.productDetailsCartStateController
                        // The cart controller is visible only when the loaded details carry a
                        // model for it.
                        cartStateController.visibility =
                            if (productDetails.cartStateControllerUiModel != null) View.VISIBLE else View.GONE
                        cartStateController.uiModel = productDetails.cartStateControllerUiModel
                        // toList passes the adapter a separate list rather than
                        // productDetails.items itself.
                        fragment.adapter.submitList(productDetails.items.toList())
                        binding.braveLinViewError.visibility = View.GONE
                    }

                    is ErrorAction -> {
                        val message = parcelableAction.message
                        val binding = fragment.binding
                        fragment.loadingPlaceholder?.let { shimmer ->
                            if (shimmer.isSkeleton()) shimmer.showOriginal()
                        }
                        // On error the cart controller is hidden and the error view shows the
                        // message.
                        binding.productDetailsCartStateController.visibility = View.GONE
                        binding.braveLinViewError.visibility = View.VISIBLE
                        binding.braveLinViewError.description = message
                    }
                }
            }

            else -> {
                val event = o as ProductDetailsEvent
                // Only ReviewSent has a visible effect; other events are ignored.
                if (event == ReviewSent) {
                    val layoutSnackContainer = fragment.binding.layoutSnackContainer
                    // Duration of 5000 ms, with the text allowed to wrap up to five lines.
                    Snackbar.make(layoutSnackContainer, R.string.product_details_review_sent, 5000)
                        .setTextMaxLines(5)
                        .show()
                }
            }
        }
    }
}
