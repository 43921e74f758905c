/*
 * Reports whether a command name exists as a file in any directory listed in the PATH environment
 * variable. The PATH value is split on ':', each entry gets exactly one trailing '/' added when it
 * lacks one, and duplicates are dropped; an unset or blank PATH yields no directories, so every
 * lookup returns false.
 */
package app.events5

import java.io.File

object CommandAvailability {
    fun isCommandOnPath(name: String): Boolean =
        pathDirectories().any { File(it, name).exists() }

    private fun pathDirectories(): List<String> {
        val path = System.getenv("PATH")
        return if (path.isNullOrBlank()) {
            emptyList()
        } else {
            // Normalizing before distinct merges "/usr/bin" and "/usr/bin/" into one "/usr/bin/"
            // entry.
            path.split(':')
                .map { directory ->
                    if (directory.endsWith('/')) {
                        directory
                    } else {
                        directory + "/"
                    }
                }
                .distinct()
        }
    }
}
