package ru.av.domain.entities.exception

/**
 * Исключение на случай, если парсинг uri не смог получить адекватных даннных.
 */
class UnknownDeepLinkException : AvDomainException()
