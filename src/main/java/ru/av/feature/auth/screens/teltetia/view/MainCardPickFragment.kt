/*
 * Shows a screen where the user picks one of two cards with radio buttons, sets a switch, and taps
 * a progress button that sends CHOOSE_CLICK to the view model. In onViewCreated the view model
 * comes from a lazily built component and also becomes the event handler. An error delegate is
 * built on the child fragment manager, then listeners go on the controls, two view-model streams
 * are observed, and errors are bound last. setLoading runs the button's progress and locks the
 * three controls while a request is running.
 */
package ru.av.feature.auth.screens.teltetia.view

import android.os.Bundle
import android.view.View
import app.events2.EventHandler
import app.dispatch4.AdditionalOptionUiModel
import app.dispatch4.MainCardViewModel
import app.main.cards.MainCardPickArguments
import app.teldelio.MainCardPickCheckedListener
import app.teldelio.MainCardPickStateObserver
import errorhandling.ErrorHandlerDelegateFactory as ErrorBindersDelegate
import errors.ErrorHandlerDelegate as ErrorBinderDelegate
import teltetia.MainCardPickComponent
import app.teltetia.MainCardPickViewModelProvider
import ru.av.core.presentation.base.BaseFragment
import ru.av.core.viewbindingpropertydelegate.ViewBindingDelegates
import ru.av.vkusomania.databinding.FragmentMainCardPickBinding
import ru.av.vkusomania.R
import screen.SearchScreen
import dagger.internal.Preconditions.checkNotNull
import ru.av.core.viewbindingpropertydelegate.viewBinding
import ru.av.core.viewbindingpropertydelegate.getValue

/** The main card pick: the user's own card or the family's card, with the bonuses going over or not. */
class MainCardPickFragment :
    BaseFragment(
        R.layout.fragment_main_card_pick,
        R.id.scrollViewTelteTia
    ),
    SearchScreen {

    /**
     * Assigned in onViewCreated; like every lateinit here, reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    override lateinit var actionProcessor: EventHandler
    lateinit var viewModel: MainCardViewModel

    private val component by lazy { MainCardPickComponent.create(this) }

    /**
     * Read once from the arguments under CARDS; requireArguments() throws IllegalStateException
     * when the fragment has no arguments.
     */
    private val cards by lazy(LazyThreadSafetyMode.NONE) { requireArguments().get(CARDS) }

    /** The cards to pick from, as `MainCardPickScreen` puts them. */
    val screenArguments: MainCardPickArguments get() = cards as MainCardPickArguments

    lateinit var errorHandlerDelegate: ErrorBinderDelegate

    /**
     * The lambda calls requireView(), so reading binding while the fragment has no view throws.
     */
    val binding by viewBinding({ fragment: MainCardPickFragment -> FragmentMainCardPickBinding.bind(fragment.requireView()) },
        ViewBindingDelegates.emptyCallback
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both fields are set before the listeners below, because the button click goes through
        // actionProcessor.
        viewModel = component.provideViewModel()
        actionProcessor = viewModel

        val fragmentManager = childFragmentManager
        // Dagger's checkNotNull throws NullPointerException on null.
        checkNotNull(fragmentManager)
        // The cast throws ClassCastException if the component does not implement
        // MainCardPickViewModelProvider.
        errorHandlerDelegate = ErrorBindersDelegate.create(
            null,
            fragmentManager,
            (component as MainCardPickViewModelProvider).errorHandlerProvider.get()
        )

        with(binding) {
            // The radios report only their checking; the switch reports both states.
            radioButtonSelfCard.setOnCheckedChangeListener(MainCardPickCheckedListener(this@MainCardPickFragment, 0))
            // The same listener class serves all three controls; the number 0, 1 or 2 tells them
            // apart.
            radioButtonFamilyCard.setOnCheckedChangeListener(MainCardPickCheckedListener(this@MainCardPickFragment, 1))
            switchTransferBonuses.setOnCheckedChangeListener(MainCardPickCheckedListener(this@MainCardPickFragment, 2))
            progressButtonActionNext.setOnClickListener {
                // The choice is confirmed in an alert before it is sent.
                actionProcessor.handle(AdditionalOptionUiModel.CHOOSE_CLICK)
            }
        }
        viewModel.lifecycle.observe(viewLifecycleOwner, MainCardPickStateObserver(this, 0))
        // Unlike the line above, this passes a reference to onChanged rather than the observer
        // object.
        viewModel.component.observe(viewLifecycleOwner, MainCardPickStateObserver(this, 1)::onChanged)

        errorHandlerDelegate.bindErrors(viewLifecycleOwner)
    }

    fun setLoading(isLoading: Boolean) {
        with(binding) {
            // The inProgress checks mean repeated calls do not restart or re-stop the progress;
            // two setLoading(true) calls start it once.
            if (isLoading && !progressButtonActionNext.inProgress) {
                progressButtonActionNext.startProgress()
            } else if (!isLoading && progressButtonActionNext.inProgress) {
                progressButtonActionNext.stopProgress()
            }
            // While loading, the choice and the switch cannot change; setLoading(false) enables
            // them again.
            radioButtonSelfCard.isEnabled = !isLoading
            radioButtonFamilyCard.isEnabled = !isLoading
            switchTransferBonuses.isEnabled = !isLoading
        }
    }

    companion object {
        /**
         * Bundle key that cards reads its arguments from.
         */
        private const val CARDS = "ru.av.feature.auth.screens.teltetia.view.CARDS"
    }
}
