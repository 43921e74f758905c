/*
 * Domain error with a fixed message saying instant payment is not set up for the user. It carries
 * the given cause.
 */
package ru.av.domain.entities.exception

class DdpNotConfiguredException(
    override val cause: Throwable?
) : AvDomainException(message = "Моментальная оплата не настроена у пользователя", cause = cause)
