package app.flowops

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

/** The flow operations that the payment SDK's view models derive their states with. */
object FlowOps {
    /** [flow] shared in [scope] as a state that starts at [initial]. */
    fun <T> stateOf(flow: Flow<T>, scope: CoroutineScope, started: SharingStarted, initial: T?): StateFlow<T?> =
        flow.stateIn(scope, started, initial)

    fun <T, R> mapFlow(flow: Flow<T>, transform: (T) -> R): Flow<R> = flow.map { transform(it) }

    fun <A, B, R> combineFlows(first: Flow<A>, second: Flow<B>, transform: (A, B) -> R): Flow<R> =
        combine(first, second) { a, b -> transform(a, b) }

    fun <T> asSource(flow: Flow<T>): Flow<T> = flow
}
