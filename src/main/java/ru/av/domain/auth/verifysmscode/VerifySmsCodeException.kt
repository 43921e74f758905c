/*
 * Sealed domain error with two singleton cases. Both share the message "RepositoryBundle error!",
 * so callers must tell them apart by type, not by message.
 */
package ru.av.domain.auth.verifysmscode

import app.repository.RepositoryBundle
import ru.av.domain.entities.exception.AvDomainException

sealed class VerifySmsCodeException : AvDomainException(message = "${RepositoryBundle::class.simpleName} error!") {

    object InvalidSmsCode : VerifySmsCodeException()

    object SmsCodeVerificationIsLocked : VerifySmsCodeException()
}
