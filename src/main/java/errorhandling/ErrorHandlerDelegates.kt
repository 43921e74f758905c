/*
 * Both entry points forward to ErrorHandlerDelegateFactory.create, which ignores the module and
 * builds a new ErrorHandlerDelegateImpl over the given fragment manager and error handler.
 */
package errorhandling

import androidx.fragment.app.FragmentManager
import app.effects2.ErrorHandler
import errors.ErrorHandlerDelegate

/** The error delegate of the checkout and auth screens (see [ErrorHandlerDelegateFactory]). */
object ErrorHandlerDelegates {

    /**
     * Each call returns a new delegate, and the module may be null.
     */
    @JvmStatic
    fun create(module: Any?, fragmentManager: FragmentManager, errorHandler: ErrorHandler): ErrorHandlerDelegate =
        ErrorHandlerDelegateFactory.create(module, fragmentManager, errorHandler)

    /**
     * This gives the same result as create under another name.
     */
    @JvmStatic
    fun registerErrorProcessorDelegate(module: Any?, fragmentManager: FragmentManager, errorHandler: ErrorHandler): ErrorHandlerDelegate =
        ErrorHandlerDelegateFactory.create(module, fragmentManager, errorHandler)
}
