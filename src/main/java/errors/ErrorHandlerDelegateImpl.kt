package errors

import androidx.fragment.app.FragmentManager
import app.effects2.ErrorHandler
import app.effects2.ErrorHandlerBinder

/** A screen's error delegate: shows the alerts of its view model's [ErrorHandler] in [fragmentManager]. */
class ErrorHandlerDelegateImpl(
    fragmentManager: FragmentManager,
    viewModelDelegate: ErrorHandler,
) : ErrorHandlerBinder(fragmentManager, viewModelDelegate)
