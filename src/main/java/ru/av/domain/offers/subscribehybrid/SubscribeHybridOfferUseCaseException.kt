/*
 * Declares the errors for the hybrid subscribe offer; each one passes code 2 and BiometricCompat's
 * simple class name.
 */
package ru.av.domain.offers.subscribehybrid

import ru.av.domain.entities.exception.AvDomainException
import app.biometric.util.BiometricCompat

abstract class SubscribeHybridOfferUseCaseException : AvDomainException(2,
    "${BiometricCompat::class.simpleName} error!"
) {
    object NotAuthorised : SubscribeHybridOfferUseCaseException()
}
