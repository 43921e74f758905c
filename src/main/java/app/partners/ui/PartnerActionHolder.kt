package app.partners.ui

import io.reactivex.rxjava3.processors.BehaviorProcessor as Processor

/**
 * Only holds the processor and adds no behaviour of its own.
 */
internal class PartnerActionHolder(
    val processor: Processor<*>
)
