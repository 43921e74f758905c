/*
 * Shows the loyalty punch card list as a vertical list whose rows come from the punch card
 * delegate, covered by a skeleton until content arrives. In onViewCreated the fragment takes its
 * state holder, action processor, effect publisher and error handler from the lazily built
 * component, then wires the recycler view and navigation bar to them. State changes and one-off
 * effects reach PunchListObserver for as long as the view lives. onPunchListSubmitted lifts the
 * skeleton. The skeleton reference is dropped in onDestroyView, so it never outlives one view.
 */
package ru.av.feature.loyalty.screens.zallavex.screens.evsaria.view

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import processor.ActionProcessorHolder
import app.events2.ActionProcessor
import actions.MappingActionProcessor
import adapters.DelegatesAdapter
import app.navigation.ScreenNavigator
import common.ArgumentsInitializer
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.core.viewbindingpropertydelegate.viewBinding
import checks.NullChecks
import com.faltenreich.skeletonlayout.Skeleton
import com.faltenreich.skeletonlayout.applySkeleton
import app.ui.decoration.DividerConfig
import app.ui.decoration.DividerItemDecoration
import effects.EffectsPublisher
import effects.effects
import errors.ErrorHandlerDelegate
import lazyinit.PunchListComponentInitializer
import errorhandling.ErrorHandlerDelegateFactory
import app.navigation5.ActionDefault
import zallavex.PunchListBackClicked
import loyalty.evsaria.observers.PunchListObserver
import punchlistdi.PunchListComponent
import punchlistdi.PunchListComponentImpl
import ru.av.core.presentation.base.BaseFragment
import ru.av.core.viewbindingpropertydelegate.ViewBindingDelegates
import ru.av.vkusomania.databinding.FragmentEvsaRiaBinding
import ru.av.vkusomania.R
import analytics.params2.ScreenName
import app.store3.LifecycleHolder

internal class PunchListFragment : BaseFragment(
    R.layout.fragment_evsa_ria,
    R.id.constraintLayoutEvsaRia,
), ActionProcessorHolder {

    private lateinit var stateProvider: LifecycleHolder<*>
    /**
     * Set in onViewCreated; reading it earlier throws UninitializedPropertyAccessException, as
     * with the other lateinit fields here.
     */
    override lateinit var actionProcessor: ActionProcessor
    private lateinit var effectPublisher: EffectsPublisher
    private lateinit var errorHandlerDelegate: ErrorHandlerDelegate

    /**
     * Built on first access, which is in onViewCreated, and then kept for the fragment's lifetime,
     * across re-created views.
     */
    private val dependencies: PunchListComponent by lazy(PunchListComponentInitializer(this, 28))

    /**
     * Lazy without locking, so it must only be read from one thread.
     */
    internal val args by lazy(
        LazyThreadSafetyMode.NONE,
        ArgumentsInitializer(
            8,
            this,
            "ru.av.feature.loyalty.screens.zallavex.screens.evsaria.view.PUNCH_LIST_ARGS",
        ),
    )
    internal val binding: FragmentEvsaRiaBinding by viewBinding(
        FragmentEvsaRiaBinding::bind,
        ViewBindingDelegates.emptyCallback,
    )

    internal lateinit var contentAdapter: DelegatesAdapter
    /**
     * Non-null only between applySkeleton in onViewCreated and onDestroyView.
     */
    internal var recyclerBinder: Skeleton? = null

    /** After a list is shown: the skeleton gives way to it. */
    fun onPunchListSubmitted() {
        // The safe call makes this do nothing when there is no view, since the reference is
        // cleared in onDestroyView.
        recyclerBinder?.showOriginal()
    }

    override fun onDestroyView() {
        // The fragment outlives its view, so the skeleton tied to the destroyed recycler view is
        // released here.
        recyclerBinder = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The cast throws ClassCastException for any other component implementation, and these
        // fields must be filled before the observers below are registered.
        with(dependencies as PunchListComponentImpl) {
            stateProvider = provideStateProvider()
            actionProcessor = provideActionProcessor()
            effectPublisher = provideEffectPublisher()

            val fragmentManager = fragment.childFragmentManager
            NullChecks.checkNotNull(fragmentManager)
            errorHandlerDelegate = ErrorHandlerDelegateFactory.create(
                errorHandlerModule,
                fragmentManager,
                errorHandlerProvider.get(),
            )

            contentAdapter = DelegatesAdapter(providePunchCardDelegate(), 8)
        }

        // Only the default navigation action becomes a back click for this screen; every other
        // action reaches the processor unchanged.
        binding.navigationBar.actionProcessor =
            MappingActionProcessor(actionProcessor) { if (it == ActionDefault) PunchListBackClicked else it }
        binding.recyclerViewEvsaRia.run {
            adapter = contentAdapter
            layoutManager = LinearLayoutManager(
                /* context = */
                context,
                /* orientation = */
                LinearLayoutManager.VERTICAL,
                /* reverseLayout = */
                false,
            )
            val spacingConfig = DividerConfig(context.resources)
            spacingConfig.setAllSpacings(spacingConfig.toPixelSize(R.dimen.spacings_4))
            addItemDecoration(DividerItemDecoration(spacingConfig))

            // Shows four placeholder rows in the item_punch_card layout over the list until
            // showOriginal is called.
            recyclerBinder = applySkeleton(R.layout.item_punch_card, 4)
        }

        ScreenNavigator(ScreenName.PUNCH_LIST).navigate()

        // Tied to viewLifecycleOwner, so these observers stop with the view and are registered
        // again on each onViewCreated.
        stateProvider
            .lifecycle
            .observe(viewLifecycleOwner, PunchListObserver(this, 0))

        effectPublisher
            .effects
            .observe(viewLifecycleOwner, PunchListObserver(this, 1)::onChanged)

        // Error display follows the same view lifetime as the observers.
        errorHandlerDelegate
            .bindErrors(viewLifecycleOwner)
    }

    companion object

}
