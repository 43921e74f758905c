package ru.av.domain.entities.exception

open class AvDomainException @JvmOverloads constructor(
    message: String? = null,
    cause: Throwable? = null,
) : RuntimeException(message ?: "Domain logic error!", cause)
