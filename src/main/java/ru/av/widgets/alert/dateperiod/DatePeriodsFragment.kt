package ru.av.widgets.alert.dateperiod

import adapters.PeriodsAdapter
import android.os.Bundle
import android.view.View
import bottomsheet.DismissHandler
import bottomsheet.MessageListenerHost
import app.events2.EventHandler
import app.events.CustomPeriod
import app.events.MonthPeriod
import app.events.Period
import app.events.WeekPeriod
import app.events.SelectedPeriodAction
import app.events8.DateAnswerPicked
import events.EventProvider
import events.LiveEventStream
import ru.av.widgets.datepicker.DatePickerDialog
import solmetec.DatePickerHandler
import java.util.Calendar
import ru.av.core.presentation.base.BaseFragment
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.core.viewbindingpropertydelegate.viewBinding
import ru.av.vkusomania.R
import ru.av.vkusomania.databinding.FragmentDatePeriodsBinding

class DatePeriodsFragment : BaseFragment(R.layout.fragment_date_periods),
    MessageListenerHost, EventProvider {

    companion object

    private val binding by viewBinding(FragmentDatePeriodsBinding::bind)

    /**
     * Both must be assigned before the view is created. PeriodsAdapter reads them in
     * onViewCreated, and an unset one throws.
     */
    lateinit var listener: DismissHandler
    lateinit var factory: EventHandler

    var adapter: PeriodsAdapter? = null

    /** The dates picked for "choose dates" come back here from the date dialogs. */
    private val events = LiveEventStream()

    /** The first day of the period being chosen, once its dialog has answered. */
    private var startDate: Calendar? = null

    override fun events(): LiveEventStream = events

    /**
     * Compared with a simple class name such as "WeekPeriod". If it is null or unknown, nothing is
     * preselected.
     */
    private val typeName: String? by lazy { requireArguments().getString(Constants.PRESET) }

    override fun setDismissListener(handler: DismissHandler) {
        listener = handler
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.recyclerView.apply {
            // "Choose dates" asks for the period's first and last days before the period is handed on.
            PeriodsAdapter({ action -> if ((action as SelectedPeriodAction).period is CustomPeriod) pickDate(null) else factory.handle(action) },
                object : DismissHandler {
                    override fun dismiss() = listener.dismiss()
                    override fun dismiss(item: Any?) { if (item !is CustomPeriod) listener.dismiss() }
                }).also {
                this@DatePeriodsFragment.adapter = it
            }.also(::setAdapter)
        }

        adapter?.apply {
            // The map result is dropped. It runs only for select(), and the original list is
            // submitted.
            listOf<Period>(WeekPeriod(), MonthPeriod(), CustomPeriod()).also { list -> list.map { period ->
                // Preselect the period whose class name matches the requested type
                if(typeName == period::class.simpleName) {
                    period.select()
                }
            } }.also(::submitList)
        }
        events.observe(viewLifecycleOwner) { event -> if (event is DateAnswerPicked) onDatePicked(event.date) }
    }

    /** The UI kit's date dialog: the first day up to today, then the last day from the first one up to today. */
    private fun pickDate(from: Calendar?) {
        if (from == null) startDate = null
        DatePickerDialog(DatePickerHandler(this), from ?: Calendar.getInstance(), Calendar.getInstance(), from)
            .show(childFragmentManager, "DatePickerDialog")
    }

    private fun onDatePicked(date: Calendar) {
        val from = startDate
        if (from == null) {
            startDate = date
            pickDate(date)
        } else {
            startDate = null
            factory.handle(SelectedPeriodAction(CustomPeriod(startDate = from.timeInMillis, endDate = date.timeInMillis)))
            listener.dismiss()
        }
    }
}
