/*
 * Holds the processor that BackgroundTask kind 0 gives products to.
 */
package app.tasks3

import io.reactivex.rxjava3.processors.BehaviorProcessor

class FilterProcessorHolder(val filtersProcessor: BehaviorProcessor<*>)
