package inputfocus

import app.settings7.EmailStatusChangeEvent
import io.reactivex.rxjava3.functions.Function

/** The settings' address input as the list's email event. */
object FocusMappers {
    /** A focus change remaps the list with the stored address: the event carries no new one. */
    @JvmField
    val inputState = Function<Boolean, EmailStatusChangeEvent> { EmailStatusChangeEvent(null) }
}
