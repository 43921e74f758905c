/*
 * Wraps an optional error message as a serializable value. getValue, equals and hashCode all use
 * only the message, so two errors with the same text are equal, and so are two errors that both
 * have null.
 */
package app.auth.state

class InputStateError(errorMessage: String? = null) : SerializableValue(null) {

    val errorMessage: String? = errorMessage

    override fun getValue(): String? = errorMessage

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InputStateError) return false

        if (errorMessage != other.errorMessage) return false

        return true
    }

    override fun hashCode(): Int {
        return errorMessage?.hashCode() ?: 0
    }

    override fun toString(): String = "InputStateError(errorMessage=$errorMessage)"
}
