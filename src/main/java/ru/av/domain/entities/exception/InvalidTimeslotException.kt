/*
 * Domain error for an invalid timeslot. It needs both a message and a non-null cause.
 */
package ru.av.domain.entities.exception

class InvalidTimeslotException(
    override val message: String,
    override val cause: Throwable
) : AvDomainException(message = message, cause = cause)
