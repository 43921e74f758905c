/*
 * Base unchecked repository exception that carries a message and an optional underlying cause.
 */
package ru.av.data.exception

open class AvRepositoryException @JvmOverloads constructor(
    message: String = "Repository logic error!",
    cause: Throwable? = null
) : RuntimeException(message, cause)
