/*
 * Shows the exchange-conditions screen: one description text view whose content comes from a state
 * holder supplied by ExchangeConditionsComponentImpl. In onViewCreated the component is built
 * lazily. The state holder and an error-handler delegate are taken from it, and the state is
 * observed so that each new state replaces the description text.
 */
package ru.av.feature.loyalty.screens.exchangeconditions.view

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import checks.NullChecks
import errors.ErrorHandlerDelegate
import errors.ErrorHandlerDelegateImpl
import exchangeconditions.ExchangeConditionsComponent
import exchangeconditions.ExchangeConditionsComponentImpl
import errorhandling.ErrorHandlerDelegateFactory
import ru.av.core.presentation.base.BaseFragment
import ru.av.core.viewbindingpropertydelegate.ViewBindingDelegates
import ru.av.vkusomania.databinding.FragmentExchangeConditionsBinding
import ru.av.vkusomania.R
import app.base2.BaseComponent
import app.store3.LifecycleHolder
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.core.viewbindingpropertydelegate.viewBinding

class ExchangeConditionsFragment : BaseFragment(
    layoutId = R.layout.fragment_exchange_conditions,
) {

    /**
     * Built on first access, which happens in onViewCreated; NONE skips locking, and nothing else
     * in this class reads the value.
     */
    private val dependencies: ExchangeConditionsComponent by lazy(LazyThreadSafetyMode.NONE) {
        ExchangeConditionsComponentImpl(fragment = this)
    }

    /**
     * Both lateinit fields are set only in onViewCreated, so reading either one earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var stateProvider: LifecycleHolder<BaseComponent>
    private lateinit var errorHandlerDelegate: ErrorHandlerDelegate

    private val binding: FragmentExchangeConditionsBinding by viewBinding(FragmentExchangeConditionsBinding::bind,
        ViewBindingDelegates.emptyCallback,
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast holds because the lazy initializer above always builds an
        // ExchangeConditionsComponentImpl.
        val component = dependencies as ExchangeConditionsComponentImpl
        stateProvider = component.stateProviderProvider.get()
        val fragmentManager = component.fragment.childFragmentManager
        NullChecks.requireProvided(fragmentManager)
        val errorHandler = component.errorHandlerProvider.get()
        errorHandlerDelegate = ErrorHandlerDelegateFactory.create(component.module, fragmentManager, errorHandler)
        // Without LinkMovementMethod, link spans in the description text would be drawn but would
        // not respond to taps.
        binding.description.movementMethod = LinkMovementMethod.getInstance()
        stateProvider.lifecycle.observe(viewLifecycleOwner) { state ->
            binding.description.text = state.description
        }
        (errorHandlerDelegate as ErrorHandlerDelegateImpl).bindErrors(viewLifecycleOwner)
    }

    companion object
}
