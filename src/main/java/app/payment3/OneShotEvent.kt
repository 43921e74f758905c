package app.payment3

internal class OneShotEvent(private val content: Any) {

    private var handled: Boolean = false

    /**
     * Runs block at most once. The flag is set before block, so a throwing or re-entrant call is
     * not repeated.
     */
    fun consume(block: (Any) -> Unit) {
        if (handled) return
        handled = true
        block(content)
    }
}
