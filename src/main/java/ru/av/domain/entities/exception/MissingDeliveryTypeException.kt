package ru.av.domain.entities.exception

/**
 * Delivery-type error with a fixed message saying no delivery method is set, which is needed to
 * work with the cart.
 */
class MissingDeliveryTypeException : DeliveryTypeException(
    message = "Способ доставки не установлен. Для работы с корзиной необходимо выбрать способ доставки.",
)
