package nornetra

import barcodes.Processor

/**
 * Holds the given processor and exposes it unchanged as barcodesProcessor.
 */
class BarcodesProcessorHolder(norneTraProcessor: Processor) {
    val barcodesProcessor: Processor = norneTraProcessor
}
