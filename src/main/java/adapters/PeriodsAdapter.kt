/*
 * Binds the statistics sheet's periods to rows through a ListAdapter: each row's root view shows
 * one period's title and default check, and a click hands on a SelectedPeriodAction, then the same
 * period to the dismiss handler. PeriodDiff decides which rows are kept between submitted lists.
 */
package adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.events.Period
import app.events.SelectedPeriodAction
import app.events2.EventHandler
import bottomsheet.DismissHandler
import ru.av.vkusomania.databinding.ItemDatePeriodBinding

/**
 * The periods of the statistics sheet, one row each; the preselected one is checked. A tap hands
 * the period to [handler] and closes the sheet.
 */
class PeriodsAdapter(
    private val handler: EventHandler,
    private val dismissHandler: DismissHandler,
) : ListAdapter<Period, PeriodsAdapter.PeriodViewHolder>(PeriodDiff) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        PeriodViewHolder(ItemDatePeriodBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: PeriodViewHolder, position: Int) {
        val period = getItem(position)
        holder.binding.root.apply {
            setText(period.titleResId)
            // The check is set again from the model on every bind, so a reused row does not keep
            // the previous period's state.
            isChecked = period.isSelectedByDefault
            // A new listener is set on each bind and captures this position's period, so a
            // recycled row reports its current item.
            setOnClickListener {
                this@PeriodsAdapter.handler.handle(SelectedPeriodAction(period))
                dismissHandler.dismiss(period)
            }
        }
    }

    class PeriodViewHolder(val binding: ItemDatePeriodBinding) : RecyclerView.ViewHolder(binding.root)

    private object PeriodDiff : DiffUtil.ItemCallback<Period>() {
        /**
         * Rows are matched by title resource alone, so two periods with the same title count as
         * one item.
         */
        override fun areItemsTheSame(oldItem: Period, newItem: Period) = oldItem.titleResId == newItem.titleResId

        override fun areContentsTheSame(oldItem: Period, newItem: Period) = oldItem == newItem
    }
}
