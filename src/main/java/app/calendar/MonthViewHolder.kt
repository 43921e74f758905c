/*
 * Binds a month title cell in the flexbox calendar. It sets the item's share of the row width and
 * puts the model title on the root text view. Payloads are ignored, and no click handling is
 * attached.
 */
package app.calendar

import android.view.ViewGroup
import adapter.ActionViewHolder as BaseViewHolder
import binding.BindingFactory
import ru.av.vkusomania.databinding.ItemMonthBinding as TextBinding
import app.calendar.ui.MonthUiModel
import app.events2.EventHandler
import com.google.android.flexbox.FlexboxLayoutManager.LayoutParams
import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.vkusomania.R

class MonthViewHolder(
    parent: ViewGroup,
    actionProcessor: EventHandler
) : BaseViewHolder(
    viewRes = R.layout.item_month,
    parent = parent,
    actionProcessor = actionProcessor
) {

    val binding: TextBinding by ViewBindingProperty(BindingFactory(8))

    override fun bind(list: List<Any?>?, item: Any) {
        @Suppress("UNCHECKED_CAST")
        val model = item as MonthUiModel
        binding.run {
            (itemView.layoutParams as? LayoutParams)?.let {
                it.flexBasisPercent = model.flexBasisPercent
            }

            root.text = model.title
        }
    }
}
