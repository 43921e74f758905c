/*
 * BnplOrderEvent holding an index and a URI string.
 */
package app.payment3

import app.event.BnplOrderEvent

data class OpenAgreementConditionsClickedEvent(
    val index: Int,
    val uri: String,
) : BnplOrderEvent()
