/*
 * Invoking this loads the repository with null and the stored context.
 */
package app.payment3

class OrderFlowLambda(
    private val repository: PartsViewModel,
    private val context: ci.a0_2
) {
    suspend operator fun invoke() {
        repository.load(null, context)
    }
}
