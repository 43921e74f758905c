/*
 * Shows a bonus offer with an accept button. On view creation it takes the action processor and
 * state holder from the lazily built component, binds an error handler to the view lifecycle
 * without keeping a reference to it, observes state and wires the accept button. Because it
 * implements ActionProcessorOwner through a lateinit override, other code can reach the processor
 * only after onViewCreated has run.
 */
package ru.av.feature.checkout.screens.valvato.view

import actionowner.ActionProcessorOwner
import app.events2.ActionProcessor
import android.os.Bundle
import android.view.View
import bonusofferdi.BonusOfferComponentImpl
import clicklisteners.FragmentClickListener
import initializers.ComponentInitializer
import ru.av.vkusomania.databinding.FragmentBonusOfferBinding
import errorhandling.ErrorHandlerDelegates
import fragments.FragmentObserver
import checks.NullChecks as InjectChecks
import ru.av.core.presentation.base.BaseFragment
import ru.av.core.viewbindingpropertydelegate.ViewBindingDelegates
import ru.av.vkusomania.R
import app.store3.LifecycleHolder
import ru.av.core.viewbindingpropertydelegate.viewBinding
import ru.av.core.viewbindingpropertydelegate.getValue

class BonusOfferFragment : BaseFragment(R.layout.fragment_bonus_offer), ActionProcessorOwner {

    override lateinit var actionProcessor: ActionProcessor

    lateinit var stateProvider: LifecycleHolder<*>

    val componentHolder: Lazy<Any> = lazy(ComponentInitializer(this, 21))

    val binding: FragmentBonusOfferBinding by viewBinding(
        FragmentBonusOfferBinding::bind,
        ViewBindingDelegates.emptyCallback
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Dependency injection
        val component = componentHolder.value as BonusOfferComponentImpl
        actionProcessor = component.viewModel()
        stateProvider = component.viewModel()
        val fragment = component.fragment
        val childFragmentManager = fragment.childFragmentManager
        InjectChecks.checkProvided(childFragmentManager)
        // The delegate is used only for bindErrors, so it is not stored in a field.
        ErrorHandlerDelegates.create(
            component.parentComponent,
            childFragmentManager,
            component.errorHandlerProvider.get()
        ).bindErrors(viewLifecycleOwner)

        // State is observed with viewLifecycleOwner, so the observer is dropped when the view is
        // destroyed.
        stateProvider.lifecycle.observe(viewLifecycleOwner, FragmentObserver(this, 11))
        binding.buttonAccept.setOnClickListener(FragmentClickListener(this, 1))
    }

    companion object
}
