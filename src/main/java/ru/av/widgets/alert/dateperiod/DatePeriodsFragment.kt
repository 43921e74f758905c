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
import ru.av.core.presentation.base.BaseFragment
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.core.viewbindingpropertydelegate.viewBinding
import ru.av.vkusomania.R
import ru.av.vkusomania.databinding.FragmentDatePeriodsBinding

class DatePeriodsFragment : BaseFragment(R.layout.fragment_date_periods),
    MessageListenerHost {

    companion object

    private val binding by viewBinding(FragmentDatePeriodsBinding::bind)

    /**
     * Both must be assigned before the view is created. PeriodsAdapter reads them in
     * onViewCreated, and an unset one throws.
     */
    lateinit var listener: DismissHandler
    lateinit var factory: EventHandler

    var adapter: PeriodsAdapter? = null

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
            PeriodsAdapter(factory, listener).also {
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
    }
}
