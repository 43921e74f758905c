/*
 * Shows a payment plan's parts as plain text rows, one TextView for each part, with its date and
 * its sum in roubles.
 */
package app.payment3

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.payment3.format.MathUtils
import spay.sdk.R
import spay.sdk.domain.model.response.PaymentPlanBnplResponseBody

/** The parts of a payment plan, a row each: its date and its amount. */
class PartsPlanAdapter(private val parts: List<*>) : RecyclerView.Adapter<PartsPlanAdapter.PartHolder>() {

    class PartHolder(val text: TextView) : RecyclerView.ViewHolder(text)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = PartHolder(TextView(parent.context))

    override fun getItemCount() = parts.size

    override fun onBindViewHolder(holder: PartHolder, position: Int) {
        // Every element must be a plan Payment, because the cast throws on any other type, and
        // only when that row is bound.
        val part = parts[position] as PaymentPlanBnplResponseBody.Payment
        val amount = holder.text.context.getString(R.string.spay_currency_pattern, MathUtils.formatWithCommas(part.amount), "₽")
        // listOfNotNull drops a missing date, so that row shows only the amount; otherwise two
        // spaces separate the date and the amount.
        holder.text.text = listOfNotNull(part.date, amount).joinToString("  ")
    }
}
