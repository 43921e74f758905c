/*
 * Holds a BehaviorProcessor of any element type in one field.
 */
package app.partners.ui

import io.reactivex.rxjava3.processors.BehaviorProcessor

internal class PartnerActionHolder(
    val processor: BehaviorProcessor<*>
)
