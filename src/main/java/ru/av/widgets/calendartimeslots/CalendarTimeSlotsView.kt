/*
 * A LinearLayout hosting a RecyclerView of calendar items laid out in wrapping flexbox rows.
 * Assigning a non-null uiModel submits its items to the CalendarItemAdapter. Item events pass
 * through a lambda to actionProcessor, which is read at event time, so it can be set after
 * construction; while it is null, events are dropped.
 */
package ru.av.widgets.calendartimeslots

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import ru.av.vkusomania.databinding.ViewCalendarTimeslotsBinding
import app.calendar.CalendarItemAdapter
import app.calendar.ui.ItemListUiModel
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import app.events2.EventHandler
import insets.InsetsHandlers
import ru.av.vkusomania.R
import viewholders.ViewHolderFactory
import extensions.applyInsets

class CalendarTimeSlotsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
): LinearLayout(context, attrs) {

    var uiModel: ItemListUiModel? = null
        set(value) {
            field = value
            // A null model leaves the previously submitted list on screen.
            uiModel?.let {
                setupWithUiModel(it)
            }
        }

    var actionProcessor: EventHandler? = null

    val adapter: CalendarItemAdapter

    init {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.view_calendar_timeslots, this, false)
        this.addView(view)

        val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerViewCalendarTimeslots)
            ?: throw NullPointerException(
                "Missing required view with ID: " +
                    view.resources.getResourceName(R.id.recyclerViewCalendarTimeslots)
            )
        // swiperView is only checked for presence and is not used afterwards.
        val swiperView = view.findViewById<View>(R.id.swiperView)
            ?: throw NullPointerException(
                "Missing required view with ID: " +
                    view.resources.getResourceName(R.id.swiperView)
            )
        val binding = ViewCalendarTimeslotsBinding.bind(view as ConstraintLayout)

        adapter = createAdapter()

        binding.root.applyInsets(InsetsHandlers.ROOT)
        recyclerView.adapter = adapter
        // WRAP with FLEX_START fills each line from the start and moves overflowing items onto the
        // next line. STRETCH gives all items in a line the same cross-axis size.
        recyclerView.layoutManager = FlexboxLayoutManager(context).apply {
            alignItems = AlignItems.STRETCH
            flexWrap = FlexWrap.WRAP
            justifyContent = JustifyContent.FLEX_START
        }
    }

    private fun setupWithUiModel(uiModel: ItemListUiModel) {
        adapter.submitList(uiModel.items)
    }

    private fun createAdapter(): CalendarItemAdapter {
        return CalendarItemAdapter(
            ViewHolderFactory(15),
            EventHandler { action -> actionProcessor?.handle(action) }
        )
    }
}
