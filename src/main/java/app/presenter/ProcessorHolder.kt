package app.presenter

import processing.Processor

/**
 * Holds one Processor; the reference is fixed at construction.
 */
class ProcessorHolder(val processor: Processor)
