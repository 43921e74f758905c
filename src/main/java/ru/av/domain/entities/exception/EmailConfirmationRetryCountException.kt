/*
 * Data class domain error, so two instances are equal when both message and cause are equal.
 */
package ru.av.domain.entities.exception

data class EmailConfirmationRetryCountException(
    override val message: String,
    override val cause: Throwable,
) : AvDomainException(message, cause)
