/*
 * Shows the SMS code entry screen in one of two modes, picked by the type of the same fragment
 * argument. With SmsData it wires the full screen to an action processor, renders each
 * EnterCodeState and reacts to EnterCodeEffect values. With any other argument it treats it as a
 * PhoneNumber and switches to a simpler pin-input layout driven by an SmsCodeViewModel. That view
 * model is observed through two EnterCodeObserver instances.
 */
package ru.av.feature.entercode.screens.entercode.view

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.util.Linkify
import android.view.View
import android.widget.Toast
import app.events2.ActionProcessor
import app.phone2.PhoneNumber
import effects.EffectPublisher
import entercode.EnterCodeAction
import entercode.EnterCodeObserver
import entercodecomponent.FilterComponent
import extensions.applyInsets
import ru.av.core.viewbindingpropertydelegate.viewBinding
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.core.presentation.base.BaseFragment
import ru.av.vkusomania.databinding.FragmentEnterCodeBinding
import ru.av.vkusomania.R
import screen.SearchScreen
import sms.SmsData
import smscode.ApplyArguments
import smscode.CodeChanged
import smscode.SmsCodeActions
import smscode.SmsCodeViewModel
import app.store3.LifecycleHolder

class EnterCodeFragment : BaseFragment(R.layout.fragment_enter_code), SearchScreen {

    private val filterComponentHolder = lazy(LazyThreadSafetyMode.NONE) { FilterComponent.create(this) }

    override lateinit var actionProcessor: ActionProcessor

    lateinit var stateProvider: LifecycleHolder<EnterCodeState>
    lateinit var effectsPublisher: EffectPublisher<EnterCodeEffect>

    private val smsDataRequest by lazy(LazyThreadSafetyMode.NONE) {
        // The cast is only evaluated at the end of the SmsData path, after the type check in
        // onViewCreated, so it does not fail there.
        requireArguments().get("ru.av.feature.auth.screens.entercode.view.KEY_REQUEST_SMS_DATA") as SmsData
    }
    internal val binding by viewBinding(FragmentEnterCodeBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Another request than the sign-in's (the points transfer's) is confirmed by the SMS code step.
        val request = requireArguments().get("ru.av.feature.auth.screens.entercode.view.KEY_REQUEST_SMS_DATA")
        // An argument that is neither SmsData nor PhoneNumber, or is null, fails the cast.
        // Returning early skips all wiring below, so the lateinit fields stay unset in the confirm
        // mode.
        if (request !is SmsData) return confirm(request as PhoneNumber)

        // These fields must be filled before the observers and the first action below use them.
        filterComponentHolder.value.run {
            actionProcessor = provider.get()
            stateProvider = provider.get()
            effectsPublisher = provider.get()
        }

        binding.buttonResendSmsCode.applyInsets { }
        binding.apply {
            enterView.setTextValueListener {
                // Every text change sends the raw plain string, not the formatted one.
                actionProcessor.handle(EnterCodeAction.Shared.CodeChanged(it.rawPlainString))
            }
            buttonResendSmsCode.setOnClickListener {
                actionProcessor.handle(EnterCodeAction.Internal.ApplyClick)
            }
            Linkify.addLinks(descriptionText, Linkify.PHONE_NUMBERS)
        }

        stateProvider.lifecycle.observe(viewLifecycleOwner, ::render)
        effectsPublisher.effects.observe(viewLifecycleOwner, ::handle)

        // Sent only after both observers are attached, so the states and effects it causes reach
        // render and handle.
        actionProcessor.handle(EnterCodeAction.Shared.ApplyArguments(smsDataRequest))
    }

    @SuppressLint("SetTextI18n")
    private fun render(state: EnterCodeState) {
        binding.run {
            val sessionData = state.sessionData
            textViewPhoneNumber.text =
                "+${sessionData.phoneNumber.value}".replace(phoneFormatRegex, "$1 $2 $3-$4-$5")
            toolbar.title = sessionData.purpose.title
            // The left toolbar image cannot be used while the apply request is loading.
            toolbar.imageLeftInteractionEnabled = !state.applyRequestLoading

            enterView.setLoading(state.applyRequestLoading)
            enterView.setError(state.error)

            resendSmsButton.setLoading(state.sendSmsLoading)
            // The listener is replaced on every render so it captures the current purpose.
            resendSmsButton.setOnButtonClickListener {
                actionProcessor.handle(EnterCodeAction.Internal.ResendSmsCode(sessionData.purpose))
            }

            countdown.setState(state.countdownState)
        }
    }

    private fun handle(effect: EnterCodeEffect) {
        return when (effect) {
            is EnterCodeEffect.ShowSnackbar ->
                Toast.makeText(requireContext(), effect.message, Toast.LENGTH_SHORT).show()

            // The when is returned as an expression, so every effect type needs a branch. Zen
            // deliberately does nothing.
            EnterCodeEffect.Zen -> Unit
        }
    }

    /**
     * The SMS code step of [request] (the first commit's SmsCodeViewModel, rendered by EnterCodeObserver in the step's
     * own views): a complete code is checked, the button asks for a new one once its countdown is over.
     */
    private fun confirm(request: PhoneNumber) {
        // The view model comes from the same lazily created component as the other mode.
        val viewModel = filterComponentHolder.value.smsCode()
        binding.run {
            // Hides every view of the SmsData mode and leaves only the pin input and the action
            // button.
            listOf(toolbar, descriptionText, textViewPhoneNumber, enterView, countdown, resendSmsButton, buttonResendSmsCode)
                .forEach { it.visibility = View.GONE }
            pinInputView.visibility = View.VISIBLE
            actionButton.visibility = View.VISIBLE
            // The code is sent on every change. Verify is sent after CodeChanged, so the view
            // model already holds the complete code when it checks it.
            pinInputView.textValueListener = { complete, code ->
                viewModel.handle(CodeChanged(code))
                if (complete) viewModel.handle(SmsCodeActions.verify)
            }
            actionButton.setOnClickListener { viewModel.handle(SmsCodeActions.resend) }
        }
        // The second constructor argument separates the observer for the lifecycle stream from the
        // one for the component stream.
        viewModel.lifecycle.observe(viewLifecycleOwner, EnterCodeObserver(this, 0))
        viewModel.component.observe(viewLifecycleOwner, EnterCodeObserver(this, 1)::onChanged)
        // The code is asked for once, as the step first opens.
        if ((viewModel.viewModelDelegate as SmsCodeViewModel).request == null) viewModel.handle(ApplyArguments(request))
    }

    internal companion object {
        /**
         * Splits a run of digits into groups of 1, 3, 3 and 2 digits plus the rest, which the
         * replacement pattern above joins with spaces and dashes.
         */
        val phoneFormatRegex = "(\\d)(\\d{3})(\\d{3})(\\d{2})(\\d+)".toRegex()
    }
}
