/*
 * Binds a ButtonUiModel to the progress button of one calendar list item. It sizes the item inside
 * a flexbox row and keeps the label, enabled state and progress spinner in step with the model.
 * Every click is reported to the event handler as CalendarEvent.ButtonClicked.
 */
package app.calendar

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import adapter.ActionViewHolder
import app.events2.EventHandler
import app.calendar.ui.ButtonUiModel
import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.vkusomania.R
import ru.av.vkusomania.databinding.ItemCalendarButtonBinding
import ru.av.widgets.progressbutton.ProgressButton
import com.google.android.flexbox.FlexboxLayoutManager.LayoutParams

class CalendarButtonViewHolder(parent: ViewGroup, actionProcessor: EventHandler) :
    ActionViewHolder(R.layout.item_calendar_button, parent, actionProcessor) {

    private val binding: ItemCalendarButtonBinding by ViewBindingProperty { viewHolder: CalendarButtonViewHolder ->
        ItemCalendarButtonBinding.bind(viewHolder.itemView)
    }

    override fun bind(list: List<Any?>?, item: Any) {
        val button = item as ButtonUiModel
        (itemView.layoutParams as? LayoutParams)?.run {
            // The flex basis is set only when the item's layout params are FlexboxLayoutManager
            // ones; with any other layout manager the size is left as it is.
            flexBasisPercent = button.flexBasisPercent
        }

        // The label is written only when neither the model nor the button is loading, so the text
        // is never replaced while progress is shown.
        if (!button.isLoading && !binding.progressButtonTimeslotsAction.inProgress) {
            binding.progressButtonTimeslotsAction.text = button.value
        }
        binding.progressButtonTimeslotsAction.isEnabled = button.isEnabled

        binding.progressButtonTimeslotsAction.setOnClickListener {
            // Clicks that arrive after the holder has lost its adapter position, for example while
            // it is being removed, are dropped.
            if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
            actionProcessor.handle(app.calendar.ui.CalendarEvent.ButtonClicked)
        }

        when {
            // Progress is started or stopped only when the model's flag differs from the button's
            // state, so rebinding with the same flag calls neither method.
            button.isLoading && !binding.progressButtonTimeslotsAction.inProgress -> {
                binding.progressButtonTimeslotsAction.startProgress()
            }
            !button.isLoading && binding.progressButtonTimeslotsAction.inProgress -> {
                binding.progressButtonTimeslotsAction.stopProgress()
            }
        }
    }
}
