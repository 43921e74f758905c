package roulette.processing

import io.reactivex.rxjava3.processors.BehaviorProcessor as Processor

/**
 * Holds one Processor whose reference can't change after construction.
 */
class ProcessorHolder(val processor: Processor<*>)
