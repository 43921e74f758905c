package ru.av.domain.entities.exception

open class AvDomainException @JvmOverloads constructor(
    message: String? = null,
    cause: Throwable? = null,
) : RuntimeException(message ?: "Domain logic error!", cause) {

    /** The error code that a caller gives with the message (2 throughout the callers). */
    var code: Int = 0
        private set

    constructor(code: Int, message: String?) : this(message) {
        this.code = code
    }
}
