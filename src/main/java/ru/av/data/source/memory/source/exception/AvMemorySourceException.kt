/*
 * Unchecked memory-source exception with a default message and never a cause.
 */
package ru.av.data.source.memory.source.exception

open class AvMemorySourceException @JvmOverloads constructor(
    message: String = "Memory source logic error!"
) : RuntimeException(message, null)
