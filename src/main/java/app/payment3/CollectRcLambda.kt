package app.payment3

import app.ui.ContextHolder2
import kotlinx.coroutines.flow.Flow

class CollectRcLambda(
    private val flow: Flow<*>,
    private val state: ContextHolder2,
) {
    suspend operator fun invoke() {
        // Suspends while the flow emits; each value goes to a UiStateCollector built with 14.
        flow.collect(UiStateCollector(state, 14))
    }
}
