/*
 * Suspending callable that returns the result of calling the owner's emit with null.
 */
package app.payment3

internal class EmitContinuation(private val owner: CardsStateMapper) {
    suspend operator fun invoke(): Any? {
        return owner.emit(null)
    }
}
