/*
 * Drives the customer-in-store screen from two sources. A state holder and an action processor
 * come from the provider. Each state update turns the open-link button on or off, and the orders,
 * link and sales buttons send fixed actions. A separate view model feeds notification states to
 * `renderNotification`, which shows or hides the notification and sets its image, texts and
 * buttons. The notification's three buttons get `CustomerInStoreClickListener` instances built
 * with 0, 1 and 2. `callButtonTextColors` must be captured before the first render, because
 * rendering the default state restores it.
 */
package ru.av.feature.selvodor.screens.splash.view

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import app.events2.ActionProcessor
import app.events2.EventHandler
import ru.av.core.viewbindingpropertydelegate.viewBinding
import customerinstoredi.CustomerInStoreViewModelProvider
import customerinstoredi.CustomerInStoreViewModelProviderImpl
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
import app.notification.state.CustomerInStoreState
import app.notification.state.CustomerInStoreViewModel
import selvodor.listeners.CustomerInStoreClickListener

class CustomerInStoreFragment : BaseFragment(R.layout.fragment_customer_in_store), SearchScreen {

    /**
     * Created once per fragment instance. It is cast to `CustomerInStoreViewModelProviderImpl`
     * both in `onViewCreated` and in the `viewModel` initializer.
     */
    private val customerInStoreViewModelProvider by lazy { CustomerInStoreViewModelProvider.create(this) }

    /**
     * The string under `ARGUMENT_KEY_CUSTOMER_IN_STORE_ARGUMENTS_KEY`, or null when there are no
     * arguments or no such key. Because of `NONE` it has no locking, so read it from one thread
     * only.
     */
    internal val argumentsKey by lazy(LazyThreadSafetyMode.NONE) {
        arguments?.getString(ARGUMENT_KEY_CUSTOMER_IN_STORE_ARGUMENTS_KEY)
    }

    /** The order's in-store notification: its countdown and its buttons' actions (`CustomerInStoreClickListener` hands them on). */
    val viewModel: CustomerInStoreViewModel by lazy {
        (customerInStoreViewModelProvider as CustomerInStoreViewModelProviderImpl).provideCustomerInStoreViewModel()
    }

    internal lateinit var stateProvider: LifecycleHolder<CustomerInStoreScreenState>
    /**
     * The call button's original text colours. A waiting state turns the text grey, and a later
     * default state restores these.
     */
    private lateinit var callButtonTextColors: ColorStateList
    /**
     * Also returned as `sendSearchAction`, so search actions use this same processor.
     */
    override lateinit var actionProcessor: ActionProcessor

    override val sendSearchAction: EventHandler
        get() = actionProcessor

    private val binding by viewBinding(
        { fragment: CustomerInStoreFragment -> FragmentCustomerInStoreBinding.bind(fragment.requireView()) },
        ViewBindingDelegates.emptyCallback
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(customerInStoreViewModelProvider as CustomerInStoreViewModelProviderImpl) {
            stateProvider = provideLifecycleHolder()
            actionProcessor = provideEventHandler()
        }
        with(stateProvider) {
            // The open-link button follows `isLinkAvailable` on every state update.
            stateProvider.lifecycle.observe(viewLifecycleOwner) { state ->
                binding.btnOpenLink.isEnabled = state.isLinkAvailable
            }
            with(binding) {
                // Each button sends one fixed action per tap.
                btnMyOrders.setOnClickListener { actionProcessor.process(CustomerInStoreAction.OpenOrders) }
                btnOpenLink.setOnClickListener { actionProcessor.process(CustomerInStoreAction.OpenLink) }
                btnSeeSales.setOnClickListener { actionProcessor.process(CustomerInStoreAction.OpenSales) }
            }
        }
        // Captured before the view model is observed, because `renderNotification` reads it for
        // the default state.
        callButtonTextColors = binding.buttonCallStoreWorker.textColors
        // The view model is created here on first access, and each of its states is rendered until
        // the view is destroyed.
        viewModel.lifecycle.observe(viewLifecycleOwner, ::renderNotification)
        // The listeners are built with 0 for the call button, 1 for "got my order" and 2 for "need
        // help".
        binding.buttonCallStoreWorker.setOnClickListener(CustomerInStoreClickListener(this, 0))
        binding.buttonIGotOrder.setOnClickListener(CustomerInStoreClickListener(this, 1))
        binding.buttonCustomerNeedHelp.setOnClickListener(CustomerInStoreClickListener(this, 2))
    }

    /**
     * The in-store notification as its state shows it: hidden, the order's text with the call button (an error asks to
     * try again), the countdown to the order's collection with the call button waiting, or the success text with the
     * "need help" and "got my order" buttons.
     */
    private fun renderNotification(state: CustomerInStoreState) = with(binding) {
        // Shown for every state except hidden and initial.
        layoutSelvoDorNotification.isVisible = state !is CustomerInStoreState.CustomerInStoreHidden && state !is CustomerInStoreState.CustomerInStoreInitial
        // Only a default state can be an error. For example, a waiting state gives `isError ==
        // false`, so the normal image and the success title are shown.
        val isError = state is CustomerInStoreState.CustomerInStoreDefault && state.isHasError
        selvoDorImageView.setImageResource(if (isError) R.drawable.customer_in_store_notification_error else R.drawable.customer_in_store_notification)
        selvoDorTitleTextView.text = getString(if (isError) R.string.customer_in_store_error_title_text else R.string.customer_in_store_success_title_text)
        // Shown in default and waiting, but enabled only in default. While waiting, the button is
        // visible but cannot be tapped.
        buttonCallStoreWorker.isVisible = state is CustomerInStoreState.CustomerInStoreDefault || state is CustomerInStoreState.CustomerInStoreWaiting
        buttonCallStoreWorker.isEnabled = state is CustomerInStoreState.CustomerInStoreDefault
        // The "need help" and "got my order" buttons appear only in the success state.
        buttonCustomerNeedHelp.isVisible = state is CustomerInStoreState.CustomerInStoreSuccess
        buttonIGotOrder.isVisible = state is CustomerInStoreState.CustomerInStoreSuccess
        // Hidden and initial fall through to `else`. They leave the texts untouched, since the
        // whole layout is hidden then.
        when (state) {
            is CustomerInStoreState.CustomerInStoreDefault -> {
                // An error replaces the order's `idText` with the error description.
                selvoDorDescriptionTextView.text = if (isError) getString(R.string.customer_in_store_error_description_text) else state.idText
                buttonCallStoreWorker.text = getString(R.string.customer_in_store_button_default_text)
                buttonCallStoreWorker.setTextColor(callButtonTextColors)
            }
            is CustomerInStoreState.CustomerInStoreWaiting -> {
                selvoDorDescriptionTextView.text = state.text
                buttonCallStoreWorker.text = getString(R.string.customer_in_store_button_wait_text)
                // Greys the waiting text; the default branch puts the saved colours back.
                buttonCallStoreWorker.setTextColor(ContextCompat.getColor(requireContext(), R.color.grey_50))
            }
            is CustomerInStoreState.CustomerInStoreSuccess -> selvoDorDescriptionTextView.text = state.text
            else -> Unit
        }
    }

    companion object {

        /**
         * Private, so only this class reads arguments under this key.
         */
        private const val ARGUMENT_KEY_CUSTOMER_IN_STORE_ARGUMENTS_KEY =
            "ru.av.feature.selvodor.screens.view.CUSTOMER_IN_STORE_ARGUMENTS_KEY"
    }
}
