/*
 * Shows a punch card's details screen. Like the friendship screen, onViewCreated takes the event
 * handler, state holder and effects publisher from its component and binds an error handler. It
 * then reports the screen through ScreenNavigator, points the error stub's button at the retry
 * event, and starts observing state and effects with two PunchCardDetailsObserver instances.
 * addPlaceholderViews and onSubscribeClick are public helpers that send nothing themselves, apart
 * from the subscribe event sent to actionProcessor.
 */
package ru.av.feature.loyalty.screens.zallavex.screens.drareno.view

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.core.view.isInvisible
import app.events2.CarouselActionHandler
import app.events2.EventHandler
import app.navigation.ScreenNavigator
import analytics.params2.ScreenName
import punch.arguments.PunchCardDetailsArguments
import checks.NullChecks
import effects.EffectsPublisher
import effects.effects
import errors.ErrorHandlerDelegate
import errorhandling.ErrorHandlerDelegateFactory
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.core.viewbindingpropertydelegate.viewBinding
import kotlin.LazyThreadSafetyMode
import app.punchcard.presentation.PunchCardDetailsEvents
import app.punchcard.presentation.PunchCardDetailsState
import app.punchcard.model.PunchCardUiModel
import ui.punchcard.PunchStepWidget
import drareno.PunchCardDetailsComponentImpl
import app.drareno.observers.PunchCardDetailsObserver
import ru.av.core.presentation.base.BaseFragment
import ru.av.core.viewbindingpropertydelegate.ViewBindingDelegates
import ru.av.vkusomania.databinding.FragmentDrareNoBinding
import ru.av.vkusomania.R
import screens.SearchScreen
import app.store3.LifecycleHolder

class PunchCardDetailsFragment :
    BaseFragment(R.layout.fragment_drare_no),
    SearchScreen {

    /**
     * Assigned only in onViewCreated; reading these before then throws
     * UninitializedPropertyAccessException.
     */
    override lateinit var actionProcessor: EventHandler
    lateinit var stateProvider: LifecycleHolder<PunchCardDetailsState>
    lateinit var effectsPublisher: EffectsPublisher
    lateinit var errorHandlerDelegate: ErrorHandlerDelegate

    /**
     * Uses the default synchronized lazy mode, unlike the NONE-mode arguments below.
     */
    private val dependencies by lazy { PunchCardDetailsComponentImpl(this) }

    /**
     * The !! throws if the bundle has no parcelable under this key; requireArguments throws if
     * there is no bundle at all.
     */
    val punchCardDetailsArguments by lazy(LazyThreadSafetyMode.NONE) {
        requireArguments().getParcelable<PunchCardDetailsArguments>(
            "ru.av.feature.loyalty.screens.zallavex.screens.drareno.view.KEY_PUNCH_DETAILS_ARGUMENTS"
        )!!
    }

    val binding: FragmentDrareNoBinding by viewBinding(FragmentDrareNoBinding::bind,
        ViewBindingDelegates.emptyCallback
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val component = dependencies
        actionProcessor = component.createViewModel()
        stateProvider = component.createViewModel()
        effectsPublisher = component.createViewModel()
        val childManager = component.fragment.childFragmentManager
        NullChecks.checkProvided(childManager)
        val viewModelDelegate = component.viewModelDelegateProvider.get()
        errorHandlerDelegate = ErrorHandlerDelegateFactory.create(null, childManager, viewModelDelegate)

        // Runs on every view creation, so recreating the view reports the screen again.
        ScreenNavigator(ScreenName.PUNCH_CARD).navigate()

        // The error stub's button retries the load.
        binding.drareNoBraveLinView.actionProcessor = CarouselActionHandler(actionProcessor) { PunchCardDetailsEvents.RETRY_CLICKED }

        // The state and effects observers are the same class, built with 0 and 1 and tied to the
        // view's lifecycle.
        stateProvider.lifecycle.observe(viewLifecycleOwner, PunchCardDetailsObserver(this, 0))
        effectsPublisher.effects().observe(viewLifecycleOwner, PunchCardDetailsObserver(this, 1))
        errorHandlerDelegate.bindErrors(viewLifecycleOwner)
    }

    // Pads the old layout with invisible steps so it has more children than the new one
    fun addPlaceholderViews(
        oldPunchCardLayout: LinearLayout,
        newPunchCardLayout: LinearLayout,
        oldUiModel: PunchCardUiModel
    ) {
        val currentChildOfStepContainer = oldPunchCardLayout.childCount
        val newChildOfStepContainer = newPunchCardLayout.childCount
        // Returns early when the old layout already has more children; equal counts still add one
        // placeholder.
        if (currentChildOfStepContainer > newChildOfStepContainer) {
            return
        }
        // The +1 leaves the old layout one child ahead of the new one. For example, old 3 and new
        // 5 gives 3 placeholders, so the old layout ends with 6 children.
        val stepsToAdd = newChildOfStepContainer - currentChildOfStepContainer + 1
        for (i in 0 until stepsToAdd) {
            // Every placeholder is built from the same step model of oldUiModel; it stays
            // invisible, so it takes up space without showing anything.
            val placeholderView = PunchStepWidget(
                requireContext(),
                oldUiModel.getStepUiModel(1)
            )
            placeholderView.isInvisible = true
            oldPunchCardLayout.addView(placeholderView)
        }
    }

    /** The subscribe button's tap (the merged ClickActionListener's kind 17, moved here). */
    fun onSubscribeClick() {
        // actionProcessor must already be set by onViewCreated, or this call throws.
        actionProcessor.handle(PunchCardDetailsEvents.SUBSCRIBE_CLICKED)
    }

    companion object
}
