package dalvebex

import io.reactivex.rxjava3.processors.BehaviorProcessor as Processor

/**
 * Carries one Processor and has no behaviour of its own.
 */
class RouletteProcessorHolder(val processor: Processor)
