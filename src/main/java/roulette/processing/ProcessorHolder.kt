package roulette.processing

import app.processing.Processor

/**
 * Holds one Processor whose reference can't change after construction.
 */
class ProcessorHolder(val processor: Processor)
