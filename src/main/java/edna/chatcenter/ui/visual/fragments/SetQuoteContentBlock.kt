/*
 * Fills the fragment's quote layout with the given description, file name and file description on
 * a coroutine scope; nothing happens when the holder is null.
 */
package edna.chatcenter.ui.visual.fragments

import edna.chatcenter.core.models.FileDescription
import kotlinx.coroutines.CoroutineScope

internal class SetQuoteContentBlock(
    private val fragment: ChatFragment,
    private val description: String,
    private val fileName: String,
    private val fileDescription: FileDescription,
) : (CoroutineScope) -> Unit {

    override fun invoke(scope: CoroutineScope) {
        fragment.quoteLayoutHolder?.setContent(
            description, fileName, fileDescription, true
        )
    }
}
