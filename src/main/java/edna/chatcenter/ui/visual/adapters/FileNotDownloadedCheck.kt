/*
 * Treats a file as not downloaded when it is null, has null progress, or progress below 100.
 */
package edna.chatcenter.ui.visual.adapters

import edna.chatcenter.core.models.FileDescription

class FileNotDownloadedCheck(
    private val fd: FileDescription?,
) : () -> Boolean {

    /**
     * For example, progress 99 gives true and 100 gives false.
     */
    override fun invoke(): Boolean =
        fd?.downloadProgress == null || fd.downloadProgress < 100
}
