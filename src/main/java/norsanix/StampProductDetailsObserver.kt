package norsanix

import android.view.View
import androidx.lifecycle.k0_2
import app.module.Effect
import app.settings4.BaseOptions
import app.settings4.CartItemEmpty
import app.settings4.ErrorAction
import app.settings4.ProductDetailsData
import app.settings4.SnackbarEffect
import app.snackbar.createSnackbar
import ru.av.feature.productdetails.screens.stampproductdetails.view.StampProductDetailsFragment
import ru.av.vkusomania.R

// Mode 0 observes the screen state; any other mode observes one-off effects.
class StampProductDetailsObserver(
    @JvmField
    val fragment: StampProductDetailsFragment,
    @JvmField
    val mode: Int
) : k0_2<Any> {
    override fun f(value: Any) {
        when (mode) {
            0 -> {
                // Mode 0 must observe a BaseOptions source, or this cast throws. Subtypes not
                // listed below are ignored.
                val state = value as BaseOptions
                when (state) {
                    is CartItemEmpty -> {
                        val binding = fragment.binding
                        // An empty state shows the loader and hides the error stub. The list is
                        // left as it is.
                        fragment.loadingIndicator?.showLoading()
                        val viewError = binding.braveLinViewError
                        viewError.visibility = View.GONE
                    }
                    is ProductDetailsData -> {
                        val items = state.detailItems
                        val binding = fragment.binding
                        val viewError = binding.braveLinViewError
                        viewError.visibility = View.GONE
                        // scrollToTop is passed as the callback of the list update.
                        fragment.adapter.c(items) { fragment.scrollToTop() }
                    }
                    is ErrorAction -> {
                        val message = state.message
                        val binding = fragment.binding
                        // The loader is hidden only while it is visible.
                        if (fragment.loadingIndicator?.isLoadingVisible == true) {
                            fragment.loadingIndicator?.hideLoading()
                        }
                        val viewError = binding.braveLinViewError
                        viewError.visibility = View.VISIBLE
                        viewError.setDescription(
                            message ?: viewError.context.getString(R.string.error_unexpected_description)
                        )
                    }
                }
            }
            else -> {
                // Any other mode expects SnackbarEffect; other effects throw ClassCastException.
                val effect = value as Effect as SnackbarEffect
                val message = effect.message
                val binding = fragment.binding
                binding.layoutSnackContainer.createSnackbar(message).f()
            }
        }
    }
}
