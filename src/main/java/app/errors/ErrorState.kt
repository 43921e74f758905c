package app.errors

import kotlinx.parcelize.Parcelize

@Parcelize
data class ErrorState(val message: String) : BaseState() {

    /**
     * Every ErrorState shares this key, whatever its message.
     */
    override val diffKey: Any get() = ErrorState::class.java.simpleName

    override fun toString(): String = "Error(message=$message)"

    /** A tap on the retry button of a page that failed to load. */
    class RetryAction : app.events2.Action2
}
