/*
 * Holds a BNPL button's display state; every field is nullable except visibility, which defaults
 * to true.
 */
package app.payment3

import spay.sdk.domain.model.response.bnpl.ButtonBnpl

data class BnplButtonData(
    val numOfPayments: String? = null,
    val payment: Long? = null,
    val isButtonEnable: Boolean? = null,
    val isButtonVisible: Boolean = true,
    val bnplButton: ButtonBnpl? = null
)
