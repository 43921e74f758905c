/*
 * The one static call forwards to ErrorHandlerDelegateFactory.create, which returns a new
 * ErrorHandlerDelegateImpl on each call.
 */
package errormodule

import androidx.fragment.app.FragmentManager
import app.effects2.ErrorHandler
import errorhandling.ErrorHandlerDelegateFactory
import errors.ErrorHandlerDelegate

/** The error delegate of the user screens (see [ErrorHandlerDelegateFactory]). */
object ErrorHandlerDelegateProvider {

    /**
     * The module is passed on but the factory never reads it, so null is accepted.
     */
    @JvmStatic
    fun provide(module: Any?, fragmentManager: FragmentManager, errorHandler: ErrorHandler): ErrorHandlerDelegate =
        ErrorHandlerDelegateFactory.create(module, fragmentManager, errorHandler)
}
