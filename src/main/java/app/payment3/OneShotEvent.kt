/*
 * Wraps a value so that consume runs its block only once. Later calls return without running it.
 */
package app.payment3

class OneShotEvent<out T>(val content: T) {

    var handled: Boolean = false
        private set

    fun consume(block: (T) -> Unit) {
        if (handled) return
        handled = true
        block(content)
    }
}
