// Stand-in for the chat SDK's link preview content (the SDK is not served by any registry).
package edna.chatcenter.ui.visual.openGraph

/** The link a preview is shown for. */
data class OGVisualContent(val url: String?)
