package edna.chatcenter.ui.visual.holders

import kotlinx.coroutines.CoroutineScope

/** Passes the file name to the callback once running in the main context. */
internal class FileNameCallback(
    private val callback: (fileName: String) -> Unit,
    private val fileName: String,
) : (CoroutineScope) -> Unit {
    /**
     * The scope is ignored; only the stored file name reaches the callback.
     */
    override fun invoke(scope: CoroutineScope) = callback(fileName)
}
