package ru.av.feature.telretec.screens.stamp

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import app.events2.ActionProcessor
import ru.av.feature.telretec.screens.BonusTransactionsAdapter
import components.ComponentInitializer
import errorhandling.ErrorHandlers
import app.effects2.ErrorHandler
import listeners.ClickListener
import ru.av.core.presentation.base.BaseFragment
import ru.av.vkusomania.databinding.FragmentStampStatisticsBinding
import ru.av.vkusomania.R
import search.SearchScreen
import stampcomponent.StampStatisticsComponentImpl
import app.stamp.statistics.StampStatisticsObserver
import stampstatistics.StampStatisticsViewModel
import utils.checkProvidedValue
import utils.hideSkeleton
import utils.showSkeleton
import ru.av.core.viewbindingpropertydelegate.viewBinding

/**
 * Stamp statistics page: a list, a button and a loading skeleton, driven by the stamp view model,
 * with errors shown as dialogs.
 */
class StampStatisticsFragment :
    BaseFragment(
        R.layout.fragment_stamp_statistics,
    ),
    SearchScreen {

    lateinit var viewModel: StampStatisticsViewModel

    lateinit var adapter: BonusTransactionsAdapter

    lateinit var errorHandler: ErrorHandler

    val component by lazy(ComponentInitializer(this, 9))

    val binding: FragmentStampStatisticsBinding by viewBinding { fragment: StampStatisticsFragment ->
        FragmentStampStatisticsBinding.bind(fragment.requireView())
    }

    /**
     * Search actions are routed to the screen view model. Reading this before onViewCreated
     * throws, since viewModel is lateinit.
     */
    override val searchViewModel: ActionProcessor
        get() = viewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Resolve the screen's dependencies from its feature component
        val stampComponent = component as StampStatisticsComponentImpl
        viewModel = stampComponent.viewModel()
        adapter = BonusTransactionsAdapter(stampComponent.viewModel())
        val childFragmentManager = stampComponent.fragment.childFragmentManager
        checkProvidedValue(childFragmentManager)
        val errorDialogFactory = stampComponent.errorDialogFactoryProvider.get()
        // Error dialogs go through the component fragment's child fragment manager, so they are
        // tied to that fragment rather than the activity.
        errorHandler = ErrorHandlers.create(stampComponent.module, childFragmentManager, errorDialogFactory)

        with(binding) {
            recycler.adapter = adapter
            button.setOnClickListener(ClickListener(this@StampStatisticsFragment, 25))
        }

        viewModel.state.observe(viewLifecycleOwner, StampStatisticsObserver(this, 0))
        viewModel.effects.observe(viewLifecycleOwner, StampStatisticsObserver(this, 1))
        // Attached after both observers are in place, on every view creation.
        errorHandler.attach(this)
    }

    /**
     * The skeleton is visible only while loading. Otherwise it is hidden and set to GONE, so it
     * takes no layout space.
     */
    fun setLoading(isLoading: Boolean) {
        with(binding.skeleton) {
            if (isLoading) showSkeleton() else hideSkeleton()
            isVisible = isLoading
        }
    }

    companion object
}
