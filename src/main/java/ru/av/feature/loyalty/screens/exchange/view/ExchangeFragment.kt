/*
 * Shows the bonus exchange screen: a list of card types fed from observed state, and a main button
 * that dispatches SubmitExchange. In onViewCreated the DI component injects the fields, then the
 * views are wired, effects and state are observed and errors are bound. Injection has to come
 * first because every later step reads the lateinit fields it fills.
 */
package ru.av.feature.loyalty.screens.exchange.view

import android.os.Bundle
import android.view.View
import android.widget.Toast
import additionaloptions.MultiTypeAdapter
import app.bonuses.LoadingStatus
import app.exchange.ExchangeScreenArguments
import app.effects2.ErrorHandlerBinder
import app.events2.EventHandler
import app.module.Registrar
import app.store3.LifecycleHolder
import main.handler.ExchangeComponent
import javax.inject.Inject
import ru.av.core.presentation.base.BaseFragment
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.core.viewbindingpropertydelegate.viewBinding
import ru.av.vkusomania.databinding.FragmentExchangeBinding
import ru.av.vkusomania.R
import screen.SearchScreen
import selrolin.BonusesExchangeEffect
import selrolin.BonusesExchangeState
import selrolin.SubmitExchange

class ExchangeFragment : BaseFragment(R.layout.fragment_exchange, R.id.appBar), SearchScreen {
    @Inject
    internal lateinit var cardTypesAdapter: MultiTypeAdapter

    @Inject
    internal lateinit var effectPublisher: Registrar<*>

    @Inject
    internal lateinit var stateProvider: LifecycleHolder<BonusesExchangeState>

    @Inject
    override lateinit var actionProcessor: EventHandler

    @Inject
    lateinit var errorHandlerDelegate: ErrorHandlerBinder

    /**
     * Built once on first use in onViewCreated. LazyThreadSafetyMode.NONE skips locking, so it
     * must only be read from one thread, here the main thread.
     */
    private val component by lazy(LazyThreadSafetyMode.NONE) {
        ExchangeComponent.create(
            fragment = this
        )
    }

    private val binding by viewBinding(FragmentExchangeBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        component.inject(this)

        setupViews()
        subscribeEffects()
        subscribeState()

        // Bound last and to the view lifecycle, like the subscriptions, so error handling stops
        // when the view is destroyed.
        errorHandlerDelegate.bindErrors(viewLifecycleOwner)
    }

    private fun setupViews() {
        binding.bonuses.adapter = cardTypesAdapter
        // The main button sends the exchange (the entered amounts and the pin).
        binding.buttonMainAction.setOnClickListener { actionProcessor.handle(SubmitExchange) }
    }

    /**
     * Each effect is shown as a short toast. Because of the cast, any effect that is not a
     * BonusesExchangeEffect throws ClassCastException.
     */
    private fun subscribeEffects() = effectPublisher.component.observe(viewLifecycleOwner) { effect ->
        Toast.makeText(requireContext(), (effect as BonusesExchangeEffect).message, Toast.LENGTH_SHORT).show()
    }

    /**
     * Every new state replaces the adapter list. The main button is enabled only when the status
     * is LoadingStatus.ACTIVE; any other status disables it.
     */
    private fun subscribeState() = stateProvider.lifecycle.observe(viewLifecycleOwner) { state ->
        cardTypesAdapter.submitList(state.items)
        binding.buttonMainAction.isEnabled = state.buttonState == LoadingStatus.ACTIVE
    }

    /**
     * Read lazily from the fragment arguments under a fixed key. requireArguments throws if the
     * fragment has no arguments, and the result is null if the key is absent.
     */
    internal val argument by lazy(LazyThreadSafetyMode.NONE) {
        requireArguments().getParcelable<ExchangeScreenArguments>(
            "ru.av.feature.loyalty.screens.exchange.view.KEY_ARGUMENTS"
        )
    }

    companion object
}
