/*
 * Shows a screen that asks the user to choose between two delivery options. In onViewCreated, a
 * provider built from the screen arguments and the navigation controller creates the state holder
 * and the action processor. The state stream is then observed for the view's lifetime. The two
 * buttons turn clicks into actions for the processor.
 */
package ru.av.feature.warningdeliverytype.screens.splash.view

import app.events2.ActionProcessor
import android.os.Bundle
import android.view.View
import ru.av.core.viewbindingpropertydelegate.viewBinding
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.core.presentation.base.BaseFragment
import ru.av.vkusomania.R
import screen.SearchScreen
import app.store3.LifecycleHolder
import app.lorvatro.WarningDeliveryViewModelProvider
import ru.av.vkusomania.databinding.FragmentWarningDeliveryTypeBinding
import app.navigation2.requireNavigationController
import app.observers.FragmentObserver
import warnings.WarningDeliveryTypeScreenArguments

class WarningDeliveryTypeFragment :
    BaseFragment(R.layout.fragment_warning_delivery_type),
    SearchScreen {

    /**
     * Resolved on first use in onViewCreated, once the fragment is attached under a router.
     */
    private val dependencies by lazy {
        // Throws IllegalStateException if the arguments hold no parcelable under the key.
        WarningDeliveryViewModelProvider(this, checkNotNull(argumentsKey), requireNavigationController(true))
    }
    /**
     * NONE skips synchronisation, so this value must only be read from one thread.
     */
    private val argumentsKey by lazy(LazyThreadSafetyMode.NONE) {
        requireArguments().getParcelable<WarningDeliveryTypeScreenArguments>(WARNING_DELIVERY_TYPE_ARGUMENTS_KEY)
    }

    private lateinit var stateProvider: LifecycleHolder<WarningDeliveryViewState>
    override lateinit var actionProcessor: ActionProcessor

    internal val binding by viewBinding(FragmentWarningDeliveryTypeBinding::bind)

    companion object {
        const val WARNING_DELIVERY_TYPE_ARGUMENTS_KEY = "ru.av.feature.warningdeliverytype.screens.warningdeliverytype.view.WARNING_DELIVERY_TYPE_ARGUMENTS_KEY"
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(dependencies) {
            // Each createViewModel call infers its type from the property being assigned.
            stateProvider = createViewModel()
            actionProcessor = createViewModel()
        }
        // Observation is bound to viewLifecycleOwner, so it stops when the view is destroyed, even
        // though the fragment itself lives on.
        stateProvider.lifecycle.observe(viewLifecycleOwner, FragmentObserver(this, 1))
        // Listeners are set only after actionProcessor is assigned. A click sent to an unassigned
        // lateinit property would throw.
        binding.deliveryBtn.setOnClickListener {
            actionProcessor.accept(
                WarningDeliveryAction.OnDeliverySelected
            )
        }
        binding.aroundBtn.setOnClickListener {
            actionProcessor.accept(
                WarningDeliveryAction.OnAroundSelected
            )
        }
    }
}
