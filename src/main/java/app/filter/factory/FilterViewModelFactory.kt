/*
 * Creates view models by wrapping one dependency passed in as Any, with the integer kind choosing
 * which cast and wrapper apply; the key, requested class and saved-state handle go unused, and the
 * base factory gets no default arguments.
 */
package app.filter.factory

import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.productlist.BaseProductListPresenter
import app.productlist.ProductListDelegateWrapper
import ru.av.core.presentation.base.BaseFragment
import smscode.SmsCodeBaseViewModel
import smscode.SmsCodeViewModelDelegate

class FilterViewModelFactory(
    fragment: BaseFragment,
    private val dependency: Any,
    private val kind: Int,
) : AbstractSavedStateViewModelFactory(fragment, null) {

    // kind 0 wraps a SmsCodeBaseViewModel, any other kind a BaseProductListPresenter
    override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
        @Suppress("UNCHECKED_CAST")
        return when (kind) {
            0 -> {
                // A dependency of the wrong type for kind throws ClassCastException here, while
                // the final cast to T is unchecked, so a mismatch with modelClass shows up only at
                // the caller.
                val viewModelDependency = dependency as SmsCodeBaseViewModel
                SmsCodeViewModelDelegate(viewModelDelegate = viewModelDependency)
            }

            else -> {
                val presenter = dependency as BaseProductListPresenter
                ProductListDelegateWrapper(productListDelegate = presenter)
            }
        } as T
    }
}
