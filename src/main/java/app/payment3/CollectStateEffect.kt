package app.payment3

import kotlinx.coroutines.flow.Flow

class CollectStateEffect(
    val flow: Flow<*>,
    val mapper: StateMapper,
) {

    suspend operator fun invoke() {
        // Suspends for the flow's lifetime, passing each value to StateCollector with mapper.
        flow.collect(StateCollector(mapper, 4))
    }
}
