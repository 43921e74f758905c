/*
 * Suspending callable that refreshes the target repository and returns that call's result.
 */
package app.payment3

internal class ResumeContinuation(private val target: CardsRepository) {


    suspend operator fun invoke() = target.refresh()
}
