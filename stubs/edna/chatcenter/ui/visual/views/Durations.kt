// Stand-in for the chat SDK's duration text (the SDK is not served by any registry).
package edna.chatcenter.ui.visual.views

/** Milliseconds as minutes and seconds, m:ss. */
fun Int.formatAsDuration(): String {
    val seconds = this / 1000
    return "%d:%02d".format(seconds / 60, seconds % 60)
}
