/*
 * Declares the errors raised by the subscribe-offer use case; each one passes code 2 and that use
 * case's class name.
 */
package ru.av.domain.offers.subscribe

import ru.av.domain.entities.exception.AvDomainException
import subscribeoffer.SubscribeOfferUseCase

abstract class SubscribeOfferUseCaseException : AvDomainException(2,
    "${SubscribeOfferUseCase::class.simpleName} error!"
) {

    object NotAuthorised : SubscribeOfferUseCaseException()
}
