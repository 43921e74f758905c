/*
 * Compound view showing a total balance plus received and spent amounts for a time period. The
 * init block inflates view_balance_statistics and checks that each required child exists before
 * binding to it. After that, assigning uiModel writes every text view from the model. Amounts go
 * through toAmountString, and the titles are built from format strings with the period's name
 * resource. The received and wasted block is exposed as a Group so callers can toggle it as one
 * unit.
 */
package ru.av.widgets.balancestatistics

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.constraintlayout.widget.Guideline
import androidx.viewbinding.ViewBindings
import formatting.toAmountString
import ru.av.vkusomania.databinding.ViewBalanceStatisticsBinding as SelectRegionBinding
import ru.av.vkusomania.R
import app.statistics2.BalanceStatisticsViewUiModel

class BalanceStatisticsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ConstraintLayout(context, attrs, 0) {

    /**
     * Assigned in init only after inflation, because bind looks up children of this view.
     */
    private val binding: SelectRegionBinding

    /**
     * UI модель текущего виджета
     */
    var uiModel: BalanceStatisticsViewUiModel? = null
        set(value) {
            // The initializer's null sets the backing field directly without running this setter,
            // so the views are never touched before binding exists.
            field = value

            (binding.textViewTotalBalance as TextView).text =
                value?.totalBalance?.let { it.toAmountString() }

            (binding.textViewReceivedBalance as TextView).text = String.format(
                context.getString(R.string.text_received_value_with_plus),
                value?.receivedBalance?.let { it.toAmountString() }
            )

            (binding.textViewWastedBalance as TextView).text = String.format(
                context.getString(R.string.text_wasted_value_with_minus),
                value?.spentBalance?.let { it.toAmountString() }
            )

            // The titles are only rewritten for a non-null model, so setting null keeps the
            // previous period titles.
            if (value != null) {
                // The period's textRes is a string resource id, resolved once for each title and
                // inserted into both the received and the wasted format strings.
                val period = value.timePeriod
                (binding.textViewReceivedBalanceTitle as TextView).text = String.format(
                    context.getString(R.string.received_balance_title_text),
                    context.getString(period.textRes),
                )
                (binding.textViewWastedBalanceTitle as TextView).text = String.format(
                    context.getString(R.string.wasted_balance_title_text),
                    context.getString(period.textRes),
                )
            }
        }

    /**
     * Inflation attaches the layout to this view, so the lookups below search this view's own
     * children.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.view_balance_statistics, this)
        // Each lookup throws as soon as a required child is absent or has another type, naming the
        // resource, so a broken layout fails here rather than inside bind.
        val group = ViewBindings.findChildViewById<android.view.View>(this, R.id.group) as Group?
            ?: throw missingViewError(R.id.group)
        val guideLineVertical = ViewBindings.findChildViewById<android.view.View>(this, R.id.guideLineVertical) as Guideline?
            ?: throw missingViewError(R.id.guideLineVertical)
        val textViewReceivedBalance = ViewBindings.findChildViewById<android.view.View>(this, R.id.textViewReceivedBalance) as TextView?
            ?: throw missingViewError(R.id.textViewReceivedBalance)
        val textViewReceivedBalanceTitle = ViewBindings.findChildViewById<android.view.View>(this, R.id.textViewReceivedBalanceTitle) as TextView?
            ?: throw missingViewError(R.id.textViewReceivedBalanceTitle)
        val textViewTotalBalance = ViewBindings.findChildViewById<android.view.View>(this, R.id.textViewTotalBalance) as TextView?
            ?: throw missingViewError(R.id.textViewTotalBalance)
        val textViewTotalBalanceTitle = ViewBindings.findChildViewById<android.view.View>(this, R.id.textViewTotalBalanceTitle) as TextView?
            ?: throw missingViewError(R.id.textViewTotalBalanceTitle)
        val textViewWastedBalance = ViewBindings.findChildViewById<android.view.View>(this, R.id.textViewWastedBalance) as TextView?
            ?: throw missingViewError(R.id.textViewWastedBalance)
        val textViewWastedBalanceTitle = ViewBindings.findChildViewById<android.view.View>(this, R.id.textViewWastedBalanceTitle) as TextView?
            ?: throw missingViewError(R.id.textViewWastedBalanceTitle)
        binding = SelectRegionBinding.bind(this)
    }

    /**
     * A ConstraintLayout Group sets the visibility of the views it references, so hiding this
     * hides the received and wasted views together.
     */
    val balanceReceivedWasted: View
        get() = binding.group as Group

    /**
     * Only builds the exception, and callers throw it. getResourceName turns the raw id into a
     * readable package, type and entry name for the message.
     */
    private fun missingViewError(id: Int) =
        NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(id)))
}
