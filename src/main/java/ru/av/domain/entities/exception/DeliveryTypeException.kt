/*
 * Sealed base under CartException for delivery-setup errors. Each subclass supplies its own fixed
 * message.
 */
package ru.av.domain.entities.exception

sealed class DeliveryTypeException(
    message: String
) : CartException(message = message)
