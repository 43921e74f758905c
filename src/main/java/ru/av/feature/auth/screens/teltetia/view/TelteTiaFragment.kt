package ru.av.feature.auth.screens.teltetia.view

import android.os.Bundle
import android.view.View
import app.events2.ActionProcessor
import actions.MappedActionProcessor
import androidx.navigation.fragment.findNavController
import effects.EffectsPublisher
import effects.effects
import errorbinding.ErrorBindersDelegate
import errors.ErrorBinderDelegate
import java.io.Closeable
import teltetia.TelteTiaComponent
import ru.av.core.presentation.base.BaseFragment
import ru.av.core.viewbindingpropertydelegate.ViewBindingDelegates
import ru.av.vkusomania.databinding.FragmentMainCardPickBinding
import ru.av.vkusomania.R
import search.SearchScreen
import states.StateProvider
import utils.requireProvided
import ru.av.core.viewbindingpropertydelegate.viewBinding
import ru.av.core.viewbindingpropertydelegate.getValue

class TelteTiaFragment :
    BaseFragment(
        R.layout.fragment_main_card_pick,
        toolbarLayoutId = R.id.toolbar
    ),
    SearchScreen {

    override lateinit var actionProcessor: ActionProcessor<TelteTiaAction>
    lateinit var stateProvider: StateProvider<TelteTiaState>
    lateinit var effectsPublisher: EffectsPublisher

    private val component by lazy { TelteTiaComponent.create(this) }

    private val cards by lazy(LazyThreadSafetyMode.NONE) { requireArguments().get(CARDS) }

    lateinit var errorHandlerDelegate: ErrorBinderDelegate

    val binding by viewBinding({ fragment: TelteTiaFragment -> FragmentMainCardPickBinding.bind(fragment.requireView()) },
        ViewBindingDelegates.emptyCallback
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The view model serves as action processor, state provider and effect publisher. These
        // lateinit fields must be set here, before the listeners and observers below read them.
        actionProcessor = component.viewModel
        stateProvider = component.viewModel
        effectsPublisher = component.viewModel

        // Error binders are attached to this fragment's child fragment manager, so error UI stays
        // scoped to this screen.
        val fragmentManager = component.fragment.childFragmentManager
        requireProvided(fragmentManager)
        errorHandlerDelegate = ErrorBindersDelegate.create(
            component.appDependency,
            fragmentManager,
            component.errorBinderProvider.get()
        )

        with(binding) {
            // Each radio button reports every toggle separately, so the view model sees both
            // checking and unchecking.
            rbCard1.setOnCheckedChangeListener { _, isChecked ->
                actionProcessor.processAction(TelteTiaAction.ChangeCheckedCard1(isChecked))
            }
            rbCard2.setOnCheckedChangeListener { _, isChecked ->
                actionProcessor.processAction(TelteTiaAction.ChangeCheckedCard2(isChecked))
            }
            rbCard3.setOnCheckedChangeListener { _, isChecked ->
                actionProcessor.processAction(TelteTiaAction.ChangeCheckedCard3(isChecked))
            }
            progressButtonActionNext.setOnClickListener {
                // Cards are numbered 1 to 3 in on-screen order, and only checked ones are sent.
                // For example, cards 1 and 3 checked gives [1, 3]. With nothing checked the list
                // is empty and is still sent.
                val cardNumbers: ArrayList<Int> = arrayListOf()
                if (rbCard1.isChecked) cardNumbers.add(1)
                if (rbCard2.isChecked) cardNumbers.add(2)
                if (rbCard3.isChecked) cardNumbers.add(3)
                actionProcessor.processAction(
                    TelteTiaAction.ReserveFreeOrPaidCards(cardNumbers)
                )
            }
            // The shimmer layout emits CompactCardName values. Each one is wrapped into SelectCard
            // so it reaches the same processor as the other actions.
            shimmerLayout.setActionProcessor(MappedActionProcessor(actionProcessor) { cardName: CompactCardName ->
                TelteTiaAction.SelectCard(cardName)
            })
        }
        stateProvider.state.observe(this) { state ->
            with(binding) {
                when (state) {
                    is TelteTiaState.Content -> {
                        // Content carries its own progress flag, while Loading below always locks
                        // the controls.
                        setLoading(state.progress.inProgress)
                        shimmerLayout.currentState(
                            state = state
                        )
                    }
                    TelteTiaState.Loading -> {
                        setLoading(true)
                        shimmerLayout.currentState(
                            state = TelteTiaState.Loading
                        )
                    }
                }
            }
        }
        effectsPublisher.effects.observe(this) { effect ->
            when (effect) {
                // The activity is closed only if it implements Closeable. Otherwise this effect
                // does nothing.
                TelteTiaEffect.CloseModuleScreen -> {
                    (requireActivity() as? Closeable)?.close()
                }
                TelteTiaEffect.CloseUserScreen -> {
                    requireActivity().finish()
                }
                TelteTiaEffect.ToMainCardScreen -> {
                    findNavController().navigate(
                        R.id.action_fragment_main_card_pick_to_fragment_main_card_screen
                    )
                }
                TelteTiaEffect.ToLogin -> {
                    findNavController().navigate(
                        R.id.action_fragment_main_card_pick_to_fragment_login
                    )
                }
                is TelteTiaEffect.ShowMessage -> {
                    showToast(effect.text)
                }
            }
        }

        errorHandlerDelegate.bindErrors(viewLifecycleOwner)
    }

    /**
     * The inProgress checks keep start and stop from being called twice when the same state is
     * emitted again. The radio buttons are disabled while loading so the selection cannot change
     * mid-request.
     */
    fun setLoading(isLoading: Boolean) {
        with(binding) {
            if (isLoading && !progressButtonActionNext.inProgress) {
                progressButtonActionNext.startProgress()
            } else if (!isLoading && progressButtonActionNext.inProgress) {
                progressButtonActionNext.stopProgress()
            }
            rbCard1.isEnabled = !isLoading
            rbCard2.isEnabled = !isLoading
            rbCard3.isEnabled = !isLoading
        }
    }

    companion object {
        private const val CARDS = "ru.av.feature.auth.screens.teltetia.view.CARDS"
    }
}
