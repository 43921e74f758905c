/*
 * Returns the file's size in bytes, as File.length reports it.
 */
package edna.chatcenter.ui.visual.fragments

import kotlinx.coroutines.CoroutineScope
import java.io.File

internal class FileLengthTask(private val file: File) {

    suspend operator fun invoke(coroutineScope: CoroutineScope): Long = file.length()
}
