package updates

import app.events2.Action2

/** What the user did on the message screen (the dialog with a checkbox and two buttons). */
sealed class MessageFragmentAction : Action2

/** The positive button, with the checkbox's state. */
data class CheckedResult(val isChecked: Boolean) : MessageFragmentAction()

/** The negative button, with the checkbox's state. */
data class ClearEvent(val isChecked: Boolean) : MessageFragmentAction()

/** The screen was dismissed. */
object CancelEvent : MessageFragmentAction()
