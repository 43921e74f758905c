package ru.av.feature.timeslots.screens.timeslots.view

import android.os.Bundle
import android.view.View
import app.banner.action.TimeSlotsViewModel
import app.di.MainComponentImpl
import app.navigation2.requireNavigationController
import app.screen.args.SpecialTimeslotsArguments
import app.timeslots.SpecialTimeslotsComponent
import errorhandling.ErrorHandlerDelegateFactory
import gartabex.SpecialTimeslotsObserver
import ru.av.core.presentation.base.BaseFragment
import ru.av.core.viewbindingpropertydelegate.ViewBindingDelegates
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.core.viewbindingpropertydelegate.viewBinding
import ru.av.vkusomania.App
import ru.av.vkusomania.R
import ru.av.vkusomania.databinding.FragmentSpecialOrderTimeslotsBinding
import temporal.query.DateTimeQuery

/**
 * The special order calendar (SpecialTimeslotsScreen): the store's days to collect an order on, one of which the user picks and
 * applies as the cart's pick-up (TimeSlotsViewModel). Its arguments (shop index, address, location, region) come under
 * the key SpecialTimeslotsScreen writes; SpecialTimeslotsObserver renders the view model's state (kind 1) and effects (kind 0).
 */
class SpecialTimeslotsFragment : BaseFragment(R.layout.fragment_special_order_timeslots) {

    val screenArguments: Lazy<SpecialTimeslotsArguments> = lazy(LazyThreadSafetyMode.NONE) {
        checkNotNull(requireArguments().getParcelable<SpecialTimeslotsArguments>(KEY_ARGUMENTS))
    }

    private val component by lazy {
        val graph = (requireActivity().application as App).mainComponent.component() as MainComponentImpl
        SpecialTimeslotsComponent(DateTimeQuery(18), graph, this, screenArguments.value, requireNavigationController(true))
    }

    lateinit var viewModel: TimeSlotsViewModel

    val binding by viewBinding(FragmentSpecialOrderTimeslotsBinding::bind, ViewBindingDelegates.emptyCallback)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = component.viewModel()
        val errors = ErrorHandlerDelegateFactory.create(null, childFragmentManager, component.errorHandler)
        viewModel.getLifecycle().observe(viewLifecycleOwner, SpecialTimeslotsObserver(this, 1))
        viewModel.getComponent().observe(viewLifecycleOwner, SpecialTimeslotsObserver(this, 0)::onChanged)
        binding.calendarTimeSlotsView.actionProcessor = viewModel
        errors.bindErrors(viewLifecycleOwner)
    }

    companion object {
        const val KEY_ARGUMENTS = "ru.av.feature.timeslots.screens.timeslots.view.GartaBexScreenArguments"
    }
}
