package ru.av.domain.entities.exception

/**
 * Extends plain Exception rather than AvDomainException. Java sets its message from
 * throwable.toString(), and it is null when throwable is null.
 */
data class NoConnectionException(
    val throwable: Throwable?
) : Exception(throwable)
