/*
 * Sealed domain error whose message is built from the simple class name ResendCodeTimer, giving
 * "ResendCodeTimer error!". There is one case.
 */
package ru.av.domain.auth.requestsmscode

import ru.av.domain.entities.exception.AvDomainException
import app.verification.ResendCodeTimer

sealed class RequestSmsCodeException : AvDomainException(
    message = "${ResendCodeTimer::class.simpleName} error!",
) {

    /**
     * It is a singleton, so its stack trace is captured once, at first access.
     */
    object NoMoreAttemptsException : RequestSmsCodeException()
}
