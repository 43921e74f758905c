/*
 * Collects flow values into a BNPL fragment's views, and the kind fixed at construction decides
 * what each value is. Kind 0 takes a list of plans and installs a new PartsPlanAdapter with a
 * linear layout manager on the parts list. Kind 1 takes parsed text and attaches one clickable
 * LinkSpan per link. Any other kind takes a number as the commission and shows it only when it is
 * nonzero.
 */
package app.payment3

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import analytics.sap.AppUtils
import app.flow.FlowCollector
import app.ui.PartsOrderBnplFragment
import spay.sdk.R

class BnplStateCollector(
    val fragment: PartsOrderBnplFragment,
    val kind: Int,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // Position of the current link; parsed.links[i] is paired with substringIndexes[i], so
        // there must be at least as many ranges as links or indexing throws.
        var i = 0
        when (kind) {
            0 -> {
                val plans = value as List<*>
                val adapter = PartsPlanAdapter(plans)
                val recyclerView = fragment.binding.partsList
                recyclerView.adapter = adapter
                recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
            }
            1 -> {
                val parsed = value as ParsedStringData
                val builder = SpannableStringBuilder(parsed.resultString)
                for (link in parsed.links) {
                    val idx = i + 1
                    if (i < 0) throw ArithmeticException("Index overflow has happened.")
                    val span = LinkSpan(fragment, i, link as String)
                    val range = parsed.substringIndexes
                    builder.setSpan(
                        span,
                        range[i].start,
                        range[i].end,
                        Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                    )
                    i = idx
                }
                val binding = fragment.binding.linksText
                // Without this movement method the spans are drawn but taps never reach the
                // LinkSpan handlers.
                val mm = LinkMovementMethod.getInstance()
                binding.movementMethod = mm
                // The SPANNABLE buffer type keeps the attached spans in the text view.
                binding.setText(builder, TextView.BufferType.SPANNABLE)
            }
            else -> {
                val commission = (value as Number).toInt()
                // A zero commission leaves the view's visibility and text as they were.
                if (commission != 0) {
                    val tv = fragment.binding.commissionText
                    tv.visibility = View.VISIBLE
                    // Integer division drops the remainder, so a commission of 12345 is shown as
                    // 123.
                    val res = StringResource(
                        R.string.spay_bnpl_commission_message,
                        arrayOf<Any>(commission / 100).toList()
                    )
                    val ctx = fragment.requireContext()
                    tv.text = AppUtils.resolveText(res, ctx)
                }
            }
        }
    }
}
