package ru.av.feature.selvodor.screens.splash.view

import android.os.Bundle
import android.view.View
import app.events2.ActionProcessor
import app.events2.EventHandler
import ru.av.core.viewbindingpropertydelegate.viewBinding
import customerinstoredi.SelvoDorViewModelProvider
import customerinstoredi.SelvoDorViewModelProviderImpl
import kotlin.LazyThreadSafetyMode
import ru.av.core.presentation.base.BaseFragment
import ru.av.core.viewbindingpropertydelegate.ViewBindingDelegates
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.vkusomania.databinding.FragmentCustomerInStoreBinding
import ru.av.vkusomania.R
import screens.SearchScreen
import app.store3.LifecycleHolder

class SelvoDorFragment : BaseFragment(R.layout.fragment_customer_in_store), SearchScreen {

    private val selvoDorViewModelProvider by lazy { SelvoDorViewModelProvider.create(this) }

    /**
     * Null when there are no arguments or the key is absent, since getString returns null for a
     * missing key.
     */
    internal val argumentsKey by lazy(LazyThreadSafetyMode.NONE) {
        arguments?.getString(ARGUMENT_KEY_CUSTOMER_IN_STORE_ARGUMENTS_KEY)
    }

    internal lateinit var stateProvider: LifecycleHolder<SelvoDorScreenState>
    override lateinit var actionProcessor: ActionProcessor

    /**
     * Reads a lateinit field, so it must not be used before onViewCreated.
     */
    override val sendSearchAction: EventHandler
        get() = actionProcessor

    private val binding by viewBinding(
        { fragment: SelvoDorFragment -> FragmentCustomerInStoreBinding.bind(fragment.requireView()) },
        ViewBindingDelegates.emptyCallback
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast reaches the provide methods. It throws ClassCastException if create returns a
        // different implementation.
        with(selvoDorViewModelProvider as SelvoDorViewModelProviderImpl) {
            stateProvider = provideLifecycleHolder()
            actionProcessor = provideEventHandler()
        }
        with(stateProvider) {
            // Until the first state arrives, the button keeps its enabled value from the layout.
            stateProvider.lifecycle.observe(viewLifecycleOwner) { state ->
                binding.btnOpenLink.isEnabled = state.isLinkAvailable
            }
            with(binding) {
                // Each button sends one action. What happens next is decided inside
                // actionProcessor.
                btnMyOrders.setOnClickListener { actionProcessor.process(SelvoDorAction.OpenOrders) }
                btnOpenLink.setOnClickListener { actionProcessor.process(SelvoDorAction.OpenLink) }
                btnSeeSales.setOnClickListener { actionProcessor.process(SelvoDorAction.OpenSales) }
            }
        }
    }

    companion object {

        private const val ARGUMENT_KEY_CUSTOMER_IN_STORE_ARGUMENTS_KEY =
            "ru.av.feature.selvodor.screens.view.CUSTOMER_IN_STORE_ARGUMENTS_KEY"
    }
}
