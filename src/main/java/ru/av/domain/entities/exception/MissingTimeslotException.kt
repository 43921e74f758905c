package ru.av.domain.entities.exception

/**
 * Delivery-type error with a fixed message saying items cannot be added because no timeslot is
 * set.
 */
class MissingTimeslotException : DeliveryTypeException(
    message = "Добавление товаров в корзину невозможно, поскольку не установлен таймслот.",
)
