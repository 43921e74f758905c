/*
 * Open base for cart errors. The message is required and non-null, and cause is overridden to
 * always return null.
 */
package ru.av.domain.entities.exception

open class CartException(
    override val message: String
) : AvDomainException(message) {

    override val cause: Throwable? = null
}
