/*
 * Pushes values collected from a flow into the views of an OrderBnplFragment, with the
 * constructor's type choosing which view each value goes to. Each branch casts the value to the
 * one kind it expects, so a collector built with a given type must only receive that kind of
 * value. Types 0 to 5 fill the header, the total, the plan list, the agreement text, the
 * commission line and the agreement checkbox. Any other type sets the installment button's enabled
 * state.
 */
package app.payment3

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.coroutines.flow.FlowCollector
import app.payment3.format.MathUtils
import app.ui.OrderBnplFragment
import spay.sdk.R
import spay.sdk.domain.model.response.PaymentPlanBnplResponseBody

class BnplOrderStateEmitter(val binding: OrderBnplFragment, val type: Int) : FlowCollector<Any?> {
    override suspend fun emit(p1: Any?) {
        // Counts links in type 3 so each link is paired with the range at the same position in
        // substringIndexes; the other branches ignore it.
        var index = 0
        val fragment = binding
        when (type) {
            0 -> {
            val body = p1 as PaymentPlanBnplResponseBody
            fragment.binding.header.text = body.buttonBnpl?.header ?: ""
            return
            }
            1 -> {
                val sum = p1 as BnplSum
                val total = fragment.binding.total
                val currencyPattern = R.string.spay_currency_pattern
                val context = total.context
                // Two format arguments go to the currency pattern: the sum grouped with commas,
                // then the currency, or an empty string when it is null.
                val vararg = arrayOfNulls<Any>(2)
                vararg[0] = MathUtils.formatWithCommas(sum.sum)
                vararg[1] = sum.currency ?: ""
                val text = context.getString(currencyPattern, *vararg)
                total.text = text
                return
            }
            2 -> {
                val list = p1 as List<*>
                // A new adapter and layout manager are set on each emission, replacing whatever
                // list was shown before.
                val adapter = PartsPlanAdapter(list)
                val recycler = fragment.binding.bnplPaymentCount
                recycler.adapter = adapter
                val context = recycler.context
                val layoutManager = LinearLayoutManager(context)
                recycler.layoutManager = layoutManager
                return
            }
            3 -> {
                val parsed = p1 as ParsedStringData
                val spannableString = SpannableStringBuilder(parsed.resultString)
                // Links and substringIndexes are read in step, so substringIndexes needs at least
                // as many entries as there are links.
                for (link in parsed.links) {
                    var i = index + 1
                    val spans = link as String
                    val indexes = parsed.substringIndexes
                    // Each link's range of the text: its first character to the one after its last.
                    val range = indexes.get(index) as IntRange
                    // For example, a range of 4..9 gives a span from 4 to 10.
                    spannableString.setSpan(GreenLinkSpan(fragment, index, spans), range.first,
                        range.last + 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
                    index = i
                }
                val linksText = fragment.binding.agreementConditions
                // LinkMovementMethod routes taps in the text to the link spans set on it.
                linksText.movementMethod = LinkMovementMethod.getInstance()
                val bufferType = TextView.BufferType.SPANNABLE
                linksText.setText(spannableString, bufferType)
                return
            }
            4 -> {
                val commission = (p1 as Number).toInt()
                // A zero commission leaves the view's visibility and text as they were. Otherwise
                // the value is divided by 100 with integer division, so 250 shows as 2.
                if (commission != 0) {
                    val commissionView = fragment.binding.commission
                    commissionView.visibility = View.VISIBLE
                    val invoke = R.string.spay_bnpl_commission_message
                    commissionView.text = MathUtils.resolveText(
                        StringResource(invoke, listOf(commission / 100)),
                        fragment.requireContext())
                }
                return
            }
            5 -> {
                val isChecked = p1 as Boolean
                fragment.binding.chckAgreementConditions.isChecked = isChecked
                return
            }
            else -> {
                val isEnabled = p1 as Boolean
                fragment.binding.mbApplyPaymentInInstallments.isEnabled = isEnabled
                return
            }
        }
    }

}
