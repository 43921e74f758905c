/*
 * Suspending callable that calls the owner's emit with null and returns its result.
 */
package app.payment3

internal class CollectContinuation(private val owner: CardsStateMapper) {
    suspend operator fun invoke(): Any? = owner.emit(null)
}
