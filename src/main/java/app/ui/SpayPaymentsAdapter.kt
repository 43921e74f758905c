/*
 * Lists a plan's payment parts: the submitted list gives each row's date text, while the
 * constructor's payTitles gives the sum at the same position, so both lists must stay in the same
 * order.
 */
package app.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import spay.sdk.R

/** The parts of a plan on the screen of paying in parts: each part's sum ([payTitles], in order) over its date. */
class SpayPaymentsAdapter(private val payTitles: List<String>) : ListAdapter<String, SpayPaymentsAdapter.PaymentHolder>(SameText) {

    class PaymentHolder(view: View) : RecyclerView.ViewHolder(view) {
        val amount = ViewCompat.requireViewById<TextView>(view, R.id.spay_slo_tv_amount)
        val date = ViewCompat.requireViewById<TextView>(view, R.id.spay_slo_tv_amount_bnpl_total)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        PaymentHolder(LayoutInflater.from(parent.context).inflate(R.layout.spay_rv_item_bnpl_payment, parent, false))

    override fun onBindViewHolder(holder: PaymentHolder, position: Int) {
        // A position past the end of payTitles gets an empty sum, not an exception.
        holder.amount.text = payTitles.getOrNull(position).orEmpty()
        holder.date.text = getItem(position)
    }

    /**
     * Rows are compared by their whole text, so two parts with the same date text count as the
     * same item.
     */
    private object SameText : DiffUtil.ItemCallback<String>() {
        override fun areItemsTheSame(oldItem: String, newItem: String) = oldItem == newItem
        override fun areContentsTheSame(oldItem: String, newItem: String) = oldItem == newItem
    }
}
