/*
 * Suspends while collecting the flow into a StateCollector built with the mapper.
 */
package app.payment3

class CollectStateEffect(
    val flow: fi.h_2,
    val mapper: StateMapper,
) {

    suspend operator fun invoke() {
        flow.collect(StateCollector(mapper, 4))
    }
}
