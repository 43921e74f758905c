package ru.av.widgets.balancestatistics

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.constraintlayout.widget.Guideline
import com.bumptech.glide.c_2
import formatting.Preconditions
import regionselect.SelectRegionBinding
import ru.av.vkusomania.R
import app.statistics2.BalanceStatisticsViewUiModel

class BalanceStatisticsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ConstraintLayout(context, attrs, 0) {

    private val binding: SelectRegionBinding

    /**
     * UI модель текущего виджета
     */
    var uiModel: BalanceStatisticsViewUiModel? = null
        set(value) {
            field = value

            (binding.textViewTotalBalance as TextView).text =
                value?.totalBalance?.let { Preconditions.formatAmount(it) }

            (binding.textViewReceivedBalance as TextView).text = String.format(
                context.getString(R.string.text_received_value_with_plus),
                value?.receivedBalance?.let { Preconditions.formatAmount(it) }
            )

            (binding.textViewWastedBalance as TextView).text = String.format(
                context.getString(R.string.text_wasted_value_with_minus),
                value?.spentBalance?.let { Preconditions.formatAmount(it) }
            )

            // Period titles change only for a non-null model; setting null leaves their previous
            // text.
            if (value != null) {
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

    init {
        // With a non-null root the layout is attached to this view, so the lookups below search
        // its children.
        LayoutInflater.from(context).inflate(R.layout.view_balance_statistics, this)
        // Each required view must exist in the layout; a null lookup throws at construction,
        // naming the missing id.
        val group = c_2.m(R.id.group, this) as Group?
            ?: throw missingViewError(R.id.group)
        val guideLineVertical = c_2.m(R.id.guideLineVertical, this) as Guideline?
            ?: throw missingViewError(R.id.guideLineVertical)
        val textViewReceivedBalance = c_2.m(R.id.textViewReceivedBalance, this) as TextView?
            ?: throw missingViewError(R.id.textViewReceivedBalance)
        val textViewReceivedBalanceTitle = c_2.m(R.id.textViewReceivedBalanceTitle, this) as TextView?
            ?: throw missingViewError(R.id.textViewReceivedBalanceTitle)
        val textViewTotalBalance = c_2.m(R.id.textViewTotalBalance, this) as TextView?
            ?: throw missingViewError(R.id.textViewTotalBalance)
        val textViewTotalBalanceTitle = c_2.m(R.id.textViewTotalBalanceTitle, this) as TextView?
            ?: throw missingViewError(R.id.textViewTotalBalanceTitle)
        val textViewWastedBalance = c_2.m(R.id.textViewWastedBalance, this) as TextView?
            ?: throw missingViewError(R.id.textViewWastedBalance)
        val textViewWastedBalanceTitle = c_2.m(R.id.textViewWastedBalanceTitle, this) as TextView?
            ?: throw missingViewError(R.id.textViewWastedBalanceTitle)
        binding = SelectRegionBinding(
            this,
            group,
            guideLineVertical,
            textViewReceivedBalance,
            textViewReceivedBalanceTitle,
            textViewTotalBalance,
            textViewTotalBalanceTitle,
            textViewWastedBalance,
            textViewWastedBalanceTitle,
        )
    }

    /**
     * Exposed only as a View, so callers get View members of the group and nothing Group-specific.
     */
    val balanceReceivedWasted: View
        get() = binding.group as Group

    /**
     * The message carries the full resource name, e.g. "Missing required view with ID:
     * <package>:id/group".
     */
    private fun missingViewError(id: Int) =
        NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(id)))
}
