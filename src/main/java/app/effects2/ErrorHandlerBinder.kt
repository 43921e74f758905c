/*
 * Binds an ErrorHandler's alerts to a screen: bindErrors observes its effects with the given
 * lifecycle owner through an ErrorObserver built around this binder.
 */
package app.effects2

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import errors.ErrorHandlerDelegate

open class ErrorHandlerBinder(
        val fragmentManager: FragmentManager,
        val errorHandlerViewModelDelegate: ErrorHandler
) : ErrorBinder, ErrorHandlerDelegate {

    override fun bindErrors(lifecycleOwner: LifecycleOwner) {
        errorHandlerViewModelDelegate.effects.observe(lifecycleOwner, ErrorObserver(this))
    }

}
