/*
 * Hands out one held BufferedSource under the object's lock until closed, after which openBuffer
 * fails. getFileSystem reports the supplied resolver.
 */
package app.imaging

import buffers.BufferedSource
import buffers.FileSystems
import imageutils.closeQuietly
import resolver.IntentResolver

class FileSourceProvider(
    var element: BufferedSource?,
    opener: ResourceLookup,
    val source: IntentResolver,
) : FlowRetry() {

    var queueCancelled = false

    val opener: () -> Any? = opener

    override fun getFileSystem(): IntentResolver =
        source

    @Synchronized
    override fun openBuffer(): BufferedSource {
        // After close, openBuffer throws IllegalStateException with the message closed.
        check(!queueCancelled) { "closed" }

        val current = element
        // With no held buffer the method ends by throwing NullPointerException instead of
        // returning.
        if (current == null) {
            // Without a held buffer there is no file to read from.
            FileSystems.SYSTEM.openSource(null!!)
            throw NullPointerException()
        }

        return current
    }

    @Synchronized
    override fun close() {
        // Both methods hold the same lock, so an openBuffer waiting on it sees the flag already
        // set.
        queueCancelled = true
        element?.closeQuietly()
    }
}
