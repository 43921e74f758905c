package norsanix

import android.view.View
import androidx.lifecycle.Observer
import app.module.Effect
import app.settings4.BaseOptions
import app.settings4.CartItemEmpty
import app.settings4.ErrorAction
import app.settings4.ProductDetailsData
import app.settings4.SnackbarEffect
import snackbar.makeSnackbar
import ru.av.feature.productdetails.screens.stampproductdetails.view.StampProductDetailsFragment
import ru.av.vkusomania.R

// Mode 0 observes the screen state; any other mode observes one-off effects.
class StampProductDetailsObserver(
    @JvmField
    val fragment: StampProductDetailsFragment,
    @JvmField
    val mode: Int
) : Observer<Any> {
    override fun onChanged(value: Any) {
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
                        fragment.loadingIndicator?.showSkeleton()
                        val viewError = binding.braveLinView
                        viewError.visibility = View.GONE
                    }
                    is ProductDetailsData -> {
                        val items = state.detailItems
                        val binding = fragment.binding
                        val viewError = binding.braveLinView
                        viewError.visibility = View.GONE
                        // scrollToTop is passed as the callback of the list update.
                        fragment.adapter.submitList(items) { fragment.scrollToTop() }
                    }
                    is ErrorAction -> {
                        val message = state.message
                        val binding = fragment.binding
                        // The loader is hidden only while it is visible.
                        if (fragment.loadingIndicator?.isSkeleton() == true) {
                            fragment.loadingIndicator?.showOriginal()
                        }
                        val viewError = binding.braveLinView
                        viewError.visibility = View.VISIBLE
                        viewError.description =
                            message ?: viewError.context.getString(R.string.error_unexpected_description)
                    }
                }
            }
            else -> {
                // Any other mode expects SnackbarEffect; other effects throw ClassCastException.
                val effect = value as Effect as SnackbarEffect
                val message = effect.snackbarUiModel
                val binding = fragment.binding
                makeSnackbar(binding.layoutSnackContainer, message).show()
            }
        }
    }
}
