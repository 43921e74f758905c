/*
 * Binds the out-of-stock warning row of the calendar. It sets the flexbox width share, styles the
 * details text colour and the rounded container, and wires the container click to a single
 * OutOfStockWarningClicked event. Model visibility controls whether the row is drawn.
 */
package app.calendar

import app.util.view.ViewUtils2
import android.view.ViewGroup
import androidx.core.view.isInvisible
import adapter.ActionViewHolder as BaseViewHolder
import binding.BindingFactory
import ru.av.vkusomania.databinding.ItemOutOfStockWarningBinding as OutOfStockBinding
import app.calendar.ui.OutOfStockWarningUiModel
import app.events2.EventHandler
import app.ui.text.setTextColorRes
import com.google.android.flexbox.FlexboxLayoutManager.LayoutParams
import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.vkusomania.R

class OutOfStockWarningViewHolder(
    parent: ViewGroup,
    actionProcessor: EventHandler,
) : BaseViewHolder(
    viewRes = R.layout.item_out_of_stock_warning,
    parent = parent,
    actionProcessor = actionProcessor,
) {

    val binding: OutOfStockBinding by ViewBindingProperty(BindingFactory(9))

    override fun bind(list: List<Any?>?, item: Any, ) {
        @Suppress("UNCHECKED_CAST")
        val model = item as OutOfStockWarningUiModel
        binding.run {
            (itemView.layoutParams as? LayoutParams)?.let {
                it.flexBasisPercent = model.flexBasisPercent
            }
            textViewOutOfStockDetails.setTextColorRes(root.context.getColor(R.color.grey_70,),)
            ViewUtils2.applyCornerRadius(layoutOutOfStock, R.dimen.calendar_out_of_stock_warning_corner_radius)
            // The listener does not read the model, so each click sends the same event object
            // whichever item is bound.
            layoutOutOfStock.setOnClickListener(
                { actionProcessor.handle(app.calendar.ui.CalendarEvent.OutOfStockWarningClicked) },
            )
            // isInvisible hides the row without removing it from layout, so a hidden warning still
            // takes its flex basis share of the row.
            root.isInvisible = !model.isVisible
        }
    }
}
