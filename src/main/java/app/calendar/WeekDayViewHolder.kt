/*
 * Binds a WeekDayUiModel to the item_week_day layout inside a flexbox list. Each bind sets the
 * item's flex basis share of the row and shows the day's text.
 */
package app.calendar

import android.view.ViewGroup
import adapter.ActionViewHolder
import app.events2.EventHandler
import app.calendar.ui.WeekDayUiModel
import com.google.android.flexbox.FlexboxLayoutManager.LayoutParams
import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.vkusomania.R
import ru.av.vkusomania.databinding.ItemWeekDayBinding

class WeekDayViewHolder(parent: ViewGroup, actionProcessor: EventHandler) : ActionViewHolder(
    R.layout.item_week_day,
    parent,
    actionProcessor
) {


    /**
     * The binding is created lazily from itemView on first access and reused for later binds.
     */
    private val binding by ViewBindingProperty { holder: WeekDayViewHolder -> ItemWeekDayBinding.bind(holder.itemView) }


    override fun bind(list: List<Any?>?, item: Any) {
        // The safe cast yields null when the parent is not a flexbox layout. The flex basis is
        // then skipped, but the text is still set.
        with(itemView.layoutParams as? LayoutParams) {
            // Any item other than WeekDayUiModel throws ClassCastException here. After this line,
            // item is smart-cast for the lines below.
            item as WeekDayUiModel
            this?.flexBasisPercent = item.flexBasisPercent
            binding.textView.text = item.value
        }
    }
}
