/*
 * Shows stamp statistics as a list of transactions with a skeleton loading state and a period
 * button. onViewCreated takes the view model from the component and builds the list adapter with a
 * view model from a second component call. It then creates an error handler over the child
 * fragment manager and, last, observes state and effects and binds errors to the view lifecycle.
 * The view model is also this screen's action processor, and the period button sends it
 * StatisticsButtonClick.
 */
package ru.av.feature.telretec.screens.stamp

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import app.events2.EventHandler
import ru.av.feature.telretec.screens.BonusTransactionsAdapter
import initializers.ComponentInitializer
import errorhandling.ErrorHandlerDelegateFactory as ErrorHandlers
import errors.ErrorHandlerDelegate as ErrorHandler
import ru.av.core.presentation.base.BaseFragment
import ru.av.vkusomania.databinding.FragmentStampStatisticsBinding
import ru.av.vkusomania.R
import search.SearchScreen
import stampcomponent.StampStatisticsComponentImpl
import app.stamp.statistics.StampStatisticsObserver
import app.stamp.statistics.StampStatisticsPresenter as StampStatisticsViewModel
import checks.NullChecks.checkProvided as checkProvidedValue
import statistics.StatisticsButtonClick
import ru.av.core.viewbindingpropertydelegate.ViewBindingDelegates
import ru.av.core.viewbindingpropertydelegate.viewBinding
import ru.av.core.viewbindingpropertydelegate.getValue

class StampStatisticsFragment :
    BaseFragment(
        R.layout.fragment_stamp_statistics,
    ),
    SearchScreen {

    lateinit var viewModel: StampStatisticsViewModel

    lateinit var adapter: BonusTransactionsAdapter

    lateinit var errorHandler: ErrorHandler

    val component by lazy(ComponentInitializer(this, 9))

    val binding: FragmentStampStatisticsBinding by viewBinding({ fragment: StampStatisticsFragment ->
        FragmentStampStatisticsBinding.bind(fragment.requireView())
    }, ViewBindingDelegates.emptyCallback)

    /**
     * Returns the lateinit viewModel, so calling this before onViewCreated throws
     * UninitializedPropertyAccessException.
     */
    override fun provideActionProcessor(): EventHandler = viewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Resolve the screen's dependencies from its feature component
        val stampComponent = component as StampStatisticsComponentImpl
        viewModel = stampComponent.viewModel()
        // The adapter gets its own call to stampComponent.viewModel(). Whether that is the same
        // object as viewModel is decided by the component.
        adapter = BonusTransactionsAdapter(stampComponent.viewModel())
        val childFragmentManager = stampComponent.fragment.childFragmentManager
        checkProvidedValue(childFragmentManager)
        val errorDialogFactory = stampComponent.errorDialogFactoryProvider.get()
        // Built here, but it is bound to the view lifecycle only at the end of onViewCreated,
        // after the state and effect observers.
        errorHandler = ErrorHandlers.create(stampComponent.module, childFragmentManager, errorDialogFactory)

        with(binding) {
            recycler.adapter = adapter
            button.setOnClickListener { onPeriodButtonClick() }
        }

        // Both observers and the error binding use viewLifecycleOwner. They are removed when the
        // view is destroyed and added again on the next onViewCreated.
        viewModel.state.observe(viewLifecycleOwner, StampStatisticsObserver(this, 0))
        viewModel.effects.observe(viewLifecycleOwner, StampStatisticsObserver(this, 1)::onChanged)
        errorHandler.bindErrors(viewLifecycleOwner)
    }

    /**
     * true shows the skeleton and makes the skeleton view visible. false calls showOriginal and
     * hides the skeleton view.
     */
    fun setLoading(isLoading: Boolean) {
        with(binding.skeleton) {
            if (isLoading) showSkeleton() else showOriginal()
            isVisible = isLoading
        }
    }

    /** The period button opens the period dialog (the merged ClickListener's kind 25). */
    fun onPeriodButtonClick() {
        // Sends the click to the view model as an event instead of handling it in the fragment.
        viewModel.handle(StatisticsButtonClick)
    }

    companion object
}
