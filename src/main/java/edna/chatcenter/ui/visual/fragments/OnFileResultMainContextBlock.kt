/*
 * Handles a picked file on a coroutine scope: it hands the URI to the chat fragment, then asks the
 * chat controller for persistent access to it. A SecurityException from either call is logged and
 * shown to the user through Balloon.
 */
package edna.chatcenter.ui.visual.fragments

import android.content.Intent
import android.net.Uri
import edna.chatcenter.core.logger.LoggerEdna
import edna.chatcenter.core.main.ContextHolder
import edna.chatcenter.ui.R
import edna.chatcenter.ui.visual.utils.Balloon
import kotlinx.coroutines.CoroutineScope

internal class OnFileResultMainContextBlock(
    private val fragment: ChatFragment,
    private val uri: Uri,
    private val data: Intent,
) : (CoroutineScope) -> Unit {

    override fun invoke(scope: CoroutineScope) {
        try {
            fragment.onFileResult(uri)
            // Masks off every intent flag except the two URI grant bits, so a result that carries
            // only a read grant yields only the read flag.
            val flags = data.flags and(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            fragment.chatController.grantPersistentAccessToUri(uri, flags)
        } catch (e: SecurityException) {
            LoggerEdna.error("file can't be sent", e)
            Balloon.show(ContextHolder.context, fragment.getString(R.string.ecc_failed_to_open_file))
        }
    }
}
