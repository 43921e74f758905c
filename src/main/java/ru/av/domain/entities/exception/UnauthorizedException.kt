package ru.av.domain.entities.exception

/**
 * Исключение, представляющее случай, когда пользователь не авторизован.
 */
class UnauthorizedException(
    cause: Throwable?,
) : Exception("Пользователь не авторизован", cause) {

    /**
     * Builds the exception with the fixed message and no cause. It extends Exception, so
     * AvDomainException handlers miss it.
     */
    constructor() : this(cause = null)
}
