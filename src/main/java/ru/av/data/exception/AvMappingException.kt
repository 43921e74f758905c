/*
 * Mapping failure, a repository exception that defaults to its own message.
 */
package ru.av.data.exception

open class AvMappingException @JvmOverloads constructor(
    message: String = "Mapping error!"
) : AvRepositoryException(message)
