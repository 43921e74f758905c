package ru.av.feature.warningdeliverytype.screens.splash.view

import app.events2.ActionProcessor
import android.os.Bundle
import android.view.View
import ru.av.core.viewbindingpropertydelegate.viewBinding
import ru.av.core.presentation.base.BaseFragment
import ru.av.vkusomania.R
import screen.SearchScreen
import app.store3.LifecycleHolder
import app.lorvatro.LorvaTroViewModelProvider
import warningdeliverybinding.FragmentLorvaTroTypeBinding

class LorvaTroTypeFragment :
    BaseFragment(R.layout.fragment_warning_delivery_type),
    SearchScreen {

    /**
     * Resolved on first use in onViewCreated, once an activity is attached; that activity must act
     * as a LorvaTroViewModelProvider.
     */
    private val dependencies by lazy {
        requireActivity().asProvider<LorvaTroViewModelProvider>()
    }
    private val argumentsKey by lazy(LazyThreadSafetyMode.NONE) {
        requireArguments().getString(WARNING_DELIVERY_TYPE_ARGUMENTS_KEY)
    }

    private lateinit var stateProvider: LifecycleHolder<LorvaTroViewState>
    override lateinit var actionProcessor: ActionProcessor<LorvaTroAction>

    private val binding by viewBinding(FragmentLorvaTroTypeBinding::bind)

    companion object {
        const val WARNING_DELIVERY_TYPE_ARGUMENTS_KEY = "ru.av.feature.warningdeliverytype.screens.warningdeliverytype.view.WARNING_DELIVERY_TYPE_ARGUMENTS_KEY"
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(dependencies) {
            // The type of each assigned property selects what createViewModel returns.
            stateProvider = createViewModel()
            actionProcessor = createViewModel()
        }
        stateProvider.lifecycle.observe(viewLifecycleOwner) { }
        // Each button sends one fixed action; the action processor acts on the choice, not this
        // fragment.
        binding.deliveryBtn.setOnClickListener {
            actionProcessor.accept(
                LorvaTroAction.OnDeliverySelected
            )
        }
        binding.aroundBtn.setOnClickListener {
            actionProcessor.accept(
                LorvaTroAction.OnAroundSelected
            )
        }
    }
}
