package app.presenter

import io.reactivex.rxjava3.processors.BehaviorProcessor as Processor

/**
 * Holds one Processor; the reference is fixed at construction.
 */
class ProcessorHolder(val processor: Processor<*>)
