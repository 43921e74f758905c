package app.partners.ui

import processing.Processor

/**
 * Only holds the processor and adds no behaviour of its own.
 */
internal class PartnerActionHolder(
    val processor: Processor
)
