package app.tasks3

import filters.Processor

/**
 * Target type that BackgroundTask kind 0 casts to.
 */
class FilterProcessorHolder(val filtersProcessor: Processor)
