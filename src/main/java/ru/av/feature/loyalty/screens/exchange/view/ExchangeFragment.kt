package ru.av.feature.loyalty.screens.exchange.view

import android.os.Bundle
import android.view.View
import android.widget.Toast
import additionaloptions.MultiTypeAdapter
import app.effects2.ErrorHandlerBinder
import app.events2.EventHandler
import app.module.Registrar
import app.store3.LifecycleHolder
import main.handler.ExchangeComponent
import javax.inject.Inject
import ru.av.core.presentation.base.BaseFragment
import ru.av.core.viewbindingpropertydelegate.viewBinding
import ru.av.vkusomania.databinding.FragmentExchangeBinding
import ru.av.vkusomania.R
import screen.SearchScreen

class ExchangeFragment : BaseFragment(R.layout.fragment_exchange, R.id.appBar), SearchScreen {
    @Inject
    internal lateinit var cardTypesAdapter: MultiTypeAdapter

    @Inject
    internal lateinit var effectPublisher: Registrar<*>

    @Inject
    internal lateinit var stateProvider: LifecycleHolder

    @Inject
    override lateinit var actionProcessor: EventHandler

    @Inject
    lateinit var errorHandlerDelegate: ErrorHandlerBinder

    /**
     * Built once per fragment instance and reused if the view is recreated. It is only read from
     * onViewCreated on the main thread.
     */
    private val component by lazy(LazyThreadSafetyMode.NONE) {
        ExchangeComponent.create(
            fragment = this
        )
    }

    private val binding by viewBinding(FragmentExchangeBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must run before setupViews and the subscriptions, which read the injected lateinit
        // fields and would throw if they were unset.
        component.inject(this)

        setupViews()
        subscribeEffects()
        subscribeState()

        errorHandlerDelegate.bindErrors(viewLifecycleOwner)
    }

    private fun setupViews() {
        binding.bonuses.adapter = cardTypesAdapter
    }

    /**
     * Bound to the view lifecycle, so the observer is dropped with the view and is not added twice
     * after the view is recreated.
     */
    private fun subscribeEffects() = effectPublisher.effects().observe(
        lifecycleOwner = viewLifecycleOwner,
        observer = { effect ->
            Toast.makeText(requireContext(), effect.message, Toast.LENGTH_SHORT).show()
        }
    )

    private fun subscribeState() = stateProvider.state().observe(viewLifecycleOwner) { state ->
        cardTypesAdapter.submitList(state.items)
    }

    /**
     * requireArguments throws if the fragment has no arguments. A missing key yields null.
     */
    private val argument by lazy(LazyThreadSafetyMode.NONE) {
        requireArguments().getParcelable<ExchangeScreenArguments>(
            "ru.av.feature.loyalty.screens.exchange.view.KEY_ARGUMENTS"
        )
    }

    companion object
}
