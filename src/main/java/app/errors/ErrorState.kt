package app.errors

import kotlinx.parcelize.Parcelize

@Parcelize
data class ErrorState(val message: String) : BaseState() {

    /**
     * Every ErrorState shares this key, whatever its message.
     */
    override val diffKey: Any get() = ErrorState::class.java.simpleName

    override fun toString(): String = "Error(message=$message)"
}
