/*
 * Builds a flow collector that writes each emitted value into one part of the payment-plan layout
 * chosen by key, and casts the value to the type that key expects.
 */
package app.payment3

import analytics.sap.formatWithCommas
import app.flow.i_2
import spay.sdk.R
import spay.sdk.domain.model.response.PaymentPlanBnplResponseBody

@Suppress("FunctionName")
fun PaymentPlanViewCollector(
    holderViews: PartsOrderBnplBinding,
    key: Int
) = i_2 { value ->
    when (key) {
        0 -> {
            val response = value as PaymentPlanBnplResponseBody

            when (val data = response.graphBnpl?.header) {
                // A missing graph header clears the text instead of keeping the old one.
                null -> holderViews.graphHeader.text = ""
                else -> holderViews.graphHeader.text = data
            }
        }
        1 -> {
            val sum = value as BnplSum

            // The amount goes through formatWithCommas into the currency pattern, and a null
            // currency is filled in as an empty string.
            holderViews.spaySlobActvTotal.text = holderViews.spaySlobActvTotal.context.getString(
                R.string.spay_currency_pattern,
                sum.sum.formatWithCommas(),
                sum.currency ?: ""
            )
        }
        2 -> {
            val enabled = value as CardCount

            // Clickability and focus of the cards view follow whether any card exists.
            when (enabled) {
                CardCount.NONE_CARDS -> {
                    holderViews.cardsView.isClickable = false
                    holderViews.cardsView.isFocusable = false
                }
                CardCount.HAS_CARDS -> {
                    holderViews.cardsView.isClickable = true
                    holderViews.cardsView.isFocusable = true
                }
            }
        }
        else -> {
            // Every key other than 0, 1 and 2 lands here, so its value must be a Boolean.
            val checked = value as Boolean

            holderViews.checkView.isChecked = checked
        }
    }
}
