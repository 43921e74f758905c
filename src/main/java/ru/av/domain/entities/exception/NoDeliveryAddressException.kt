package ru.av.domain.entities.exception

/**
 * Исключение для ошибки, если в корзине не выбран адрес доставки для заказа.
 */
class NoDeliveryAddressException(
    override val cause: Throwable? = null,
) : AvDomainException(message = "Не выбран адрес доставки.", cause = cause)
