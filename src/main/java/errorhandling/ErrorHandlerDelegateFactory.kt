package errorhandling

import androidx.fragment.app.FragmentManager
import app.effects2.ErrorHandler
import dagger.internal.Factory
import errors.ErrorHandlerDelegate
import errors.ErrorHandlerDelegateImpl

/** Makes a screen's error delegate from its component's module, fragment manager and error handler. */
object ErrorHandlerDelegateFactory {

    @JvmStatic
    fun create(module: Any?, fragmentManager: FragmentManager, errorHandler: ErrorHandler): ErrorHandlerDelegate =
        ErrorHandlerDelegateImpl(fragmentManager, errorHandler)

    @JvmStatic
    fun provideErrorHandlerDelegate(module: Any?, fragmentManager: FragmentManager, errorHandler: ErrorHandler): ErrorHandlerDelegate =
        create(module, fragmentManager, errorHandler)

    /** The view model's error handler, a new one each get(). */
    @JvmStatic
    fun create(component: Any?): Factory<ErrorHandler> = Factory { ErrorHandler() }
}
