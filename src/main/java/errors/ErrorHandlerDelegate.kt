package errors

import androidx.lifecycle.LifecycleOwner

/** Shows a screen's errors (messages, dialogs) while the view's lifecycle lives. */
interface ErrorHandlerDelegate {

    fun bindErrors(owner: LifecycleOwner)
}
