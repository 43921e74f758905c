// Stand-in for the chat SDK's holder contract (the SDK is not served by any registry).
package edna.chatcenter.ui.visual.holders.interfaces

import edna.chatcenter.core.models.FileDescription

/** A holder that can show that its file failed. */
interface ErrorBubbleView {
    fun showErrorLayout(fileDescription: FileDescription)
}
