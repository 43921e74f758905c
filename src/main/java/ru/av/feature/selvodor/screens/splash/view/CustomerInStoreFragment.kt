package ru.av.feature.selvodor.screens.splash.view

import android.content.res.ColorStateList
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
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import app.notification.state.SelvoDorState
import app.notification.state.SelvoDorViewModel
import selvodor.listeners.SelvoDorClickListener

class SelvoDorFragment : BaseFragment(R.layout.fragment_customer_in_store), SearchScreen {

    private val selvoDorViewModelProvider by lazy { SelvoDorViewModelProvider.create(this) }

    /**
     * Null when there are no arguments or the key is absent, since getString returns null for a
     * missing key.
     */
    internal val argumentsKey by lazy(LazyThreadSafetyMode.NONE) {
        arguments?.getString(ARGUMENT_KEY_CUSTOMER_IN_STORE_ARGUMENTS_KEY)
    }

    /** The order's in-store notification: its countdown and its buttons' actions (`SelvoDorClickListener` hands them on). */
    val viewModel: SelvoDorViewModel by lazy {
        (selvoDorViewModelProvider as SelvoDorViewModelProviderImpl).provideSelvoDorViewModel()
    }

    internal lateinit var stateProvider: LifecycleHolder<SelvoDorScreenState>
    private lateinit var callButtonTextColors: ColorStateList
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
        callButtonTextColors = binding.buttonCallStoreWorker.textColors
        viewModel.lifecycle.observe(viewLifecycleOwner, ::renderNotification)
        binding.buttonCallStoreWorker.setOnClickListener(SelvoDorClickListener(this, 0))
        binding.buttonIGotOrder.setOnClickListener(SelvoDorClickListener(this, 1))
        binding.buttonCustomerNeedHelp.setOnClickListener(SelvoDorClickListener(this, 2))
    }

    /**
     * The in-store notification as its state shows it: hidden, the order's text with the call button (an error asks to
     * try again), the countdown to the order's collection with the call button waiting, or the success text with the
     * "need help" and "got my order" buttons.
     */
    private fun renderNotification(state: SelvoDorState) = with(binding) {
        layoutSelvoDorNotification.isVisible = state !is SelvoDorState.SelvoDorHidden && state !is SelvoDorState.SelvoDorInitial
        val isError = state is SelvoDorState.SelvoDorDefault && state.isHasError
        selvoDorImageView.setImageResource(if (isError) R.drawable.customer_in_store_notification_error else R.drawable.customer_in_store_notification)
        selvoDorTitleTextView.text = getString(if (isError) R.string.customer_in_store_error_title_text else R.string.customer_in_store_success_title_text)
        buttonCallStoreWorker.isVisible = state is SelvoDorState.SelvoDorDefault || state is SelvoDorState.SelvoDorWaiting
        buttonCallStoreWorker.isEnabled = state is SelvoDorState.SelvoDorDefault
        buttonCustomerNeedHelp.isVisible = state is SelvoDorState.SelvoDorSuccess
        buttonIGotOrder.isVisible = state is SelvoDorState.SelvoDorSuccess
        when (state) {
            is SelvoDorState.SelvoDorDefault -> {
                selvoDorDescriptionTextView.text = if (isError) getString(R.string.customer_in_store_error_description_text) else state.idText
                buttonCallStoreWorker.text = getString(R.string.customer_in_store_button_default_text)
                buttonCallStoreWorker.setTextColor(callButtonTextColors)
            }
            is SelvoDorState.SelvoDorWaiting -> {
                selvoDorDescriptionTextView.text = state.text
                buttonCallStoreWorker.text = getString(R.string.customer_in_store_button_wait_text)
                buttonCallStoreWorker.setTextColor(ContextCompat.getColor(requireContext(), R.color.grey_50))
            }
            is SelvoDorState.SelvoDorSuccess -> selvoDorDescriptionTextView.text = state.text
            else -> Unit
        }
    }

    companion object {

        private const val ARGUMENT_KEY_CUSTOMER_IN_STORE_ARGUMENTS_KEY =
            "ru.av.feature.selvodor.screens.view.CUSTOMER_IN_STORE_ARGUMENTS_KEY"
    }
}
