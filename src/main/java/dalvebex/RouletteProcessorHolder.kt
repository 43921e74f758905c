/*
 * Wraps one Processor and exposes it as a read-only property.
 */
package dalvebex

import processing.Processor

class RouletteProcessorHolder(val processor: Processor)
