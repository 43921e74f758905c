/*
 * A callback that receives a chosen File.
 */
package edna.chatcenter.ui.visual.files

import java.io.File

fun interface FileSelectedListener {
    fun onFileSelected(file: File)
}
