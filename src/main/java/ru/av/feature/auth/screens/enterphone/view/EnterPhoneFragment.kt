/*
 * Phone-entry step of sign-in: one view model from EnterPhoneComponent serves as action processor,
 * state holder and effects publisher. View listeners turn typing, focus changes and clicks into
 * EnterPhoneAction values; state and effects flow back to enable the confirm button, show input
 * errors and open links. The terms text is built from string resources with three link spans. All
 * three lateinit fields are assigned in onViewCreated before any listener or observer is attached,
 * so callbacks can rely on them.
 */
package ru.av.feature.auth.screens.enterphone.view

import actionowner.ActionProcessorOwner
import app.events2.ActionProcessor
import analytics.ImageLoader2
import analytics.params.AnalyticsEvent
import analyticsscreens.AnalyticsScreen
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.method.LinkMovementMethod
import android.view.View
import ru.av.vkusomania.databinding.FragmentEnterPhoneBinding
import androidx.core.content.ContextCompat
import effects.EffectsPublisher
import effects.effects
import enterphonecomponent.EnterPhoneComponent
import enterphonecomponent.EnterPhoneComponentImpl
import app.auth.legal.EnterPhoneLegalAction
import app.auth.legal.LegalLinkSpan
import ru.av.core.presentation.base.BaseFragment
import ru.av.core.viewbindingpropertydelegate.ViewBindingDelegates
import ru.av.feature.auth.screens.enterphone.presentation.EnterPhoneAction
import ru.av.feature.auth.screens.enterphone.presentation.EnterPhoneEffect
import app.phone.EnterPhoneState
import app.phone.OpenBrowser
import app.auth.legal.EnterPhoneObserver
import ru.av.vkusomania.R
import app.store3.LifecycleHolder
import insets.applyInsetter
import ru.av.core.viewbindingpropertydelegate.viewBinding
import ru.av.core.viewbindingpropertydelegate.getValue

class EnterPhoneFragment :
    BaseFragment(R.layout.fragment_enter_phone),
    ActionProcessorOwner {

    override lateinit var actionProcessor: ActionProcessor

    lateinit var stateProvider: LifecycleHolder<EnterPhoneState>
    lateinit var effectsPublisher: EffectsPublisher

    /**
     * Created without synchronization on first access; here it is read only from onViewCreated.
     */
    private val component: EnterPhoneComponent by lazy(LazyThreadSafetyMode.NONE) {
        EnterPhoneComponent.create(this)
    }

    private val bindingProperties by viewBinding(
        { fragment: EnterPhoneFragment -> FragmentEnterPhoneBinding.bind(fragment.requireView()) },
        ViewBindingDelegates.emptyCallback,
    )

    /** The views, as the screen's renderer (`EnterPhoneObserver`) reads them. */
    val binding: FragmentEnterPhoneBinding get() = bindingProperties

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val enterPhoneComponent = component as EnterPhoneComponentImpl
        enterPhoneComponent.viewModel()
        // The value returned by viewModel() fills all three roles below.
        actionProcessor = enterPhoneComponent.viewModel()
        stateProvider = enterPhoneComponent.viewModel()
        effectsPublisher = enterPhoneComponent.viewModel()

        // Pushes the confirm button above the navigation bar with a bottom margin.
        bindingProperties.buttonConfirmPhone.applyInsetter { type(navigationBars = true) { margin() } }

        bindingProperties.apply {
            textTerms.text = getTermsAndConditionWithAgreement()
            // LinkMovementMethod lets taps reach the link spans inside the terms text.
            textTerms.movementMethod = LinkMovementMethod.getInstance()
            inputPhone.setTextValueListener { phone ->
                actionProcessor.process(EnterPhoneAction.PhoneChanged(phone))
            }
            inputPhone.setOnFocusChangeListener { _, hasFocus ->
                actionProcessor.process(EnterPhoneAction.PhoneFocusChanged(hasFocus))
            }
            buttonConfirmPhone.setOnClickListener {
                actionProcessor.process(EnterPhoneAction.ConfirmPhoneClicked)
            }
            buttonBack.setOnClickListener {
                // Clearing focus first means a focused input sends PhoneFocusChanged(false) before
                // BackClicked reaches the processor.
                inputPhone.clearFocus()
                actionProcessor.process(EnterPhoneAction.BackClicked)
            }
        }

        // The screen analytics event fires on every view creation, including after returning from
        // the back stack.
        ImageLoader2.track(AnalyticsEvent(AnalyticsScreen.AUTHORIZATION))

        // Two observers share one state stream: this one only toggles the confirm button by
        // isPhoneValid, and EnterPhoneObserver receives every state as well.
        stateProvider.lifecycle.observe(viewLifecycleOwner) { state ->
            bindingProperties.buttonConfirmPhone.isEnabled = state.isPhoneValid
        }
        stateProvider.lifecycle.observe(viewLifecycleOwner, EnterPhoneObserver(this, 0))

        // ShowError sets the message on the phone input and OpenBrowser goes to
        // EnterPhoneObserver; any other effect is ignored here.
        effectsPublisher.effects.observe(viewLifecycleOwner) { effect ->
            if (effect is EnterPhoneEffect.ShowError) {
                bindingProperties.inputPhone.setError(effect.message)
            }
            if (effect is OpenBrowser) EnterPhoneObserver(this, 1).onChanged(effect)
        }
    }

    /**
     * Returns "" when the fragment has no context. Otherwise it joins part 1, the consent link,
     * part 2, the terms link, part 3, the privacy link and part 4, with single spaces between some
     * pieces, as shown.
     */
    private fun getTermsAndConditionWithAgreement(): CharSequence {
        return context?.let { context ->
            val linkColor = ContextCompat.getColor(requireContext(), R.color.grey_70)
            val builder = SpannableStringBuilder()
            builder.append(context.getString(R.string.auth_terms_and_conditions_description_part_1))
            builder.append(" ")
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps the link from growing over text appended right after
            // it.
            builder.append(
                context.getString(R.string.auth_terms_registration_consent),
                LegalLinkSpan(linkColor, EnterPhoneLegalAction(this, 0)),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            builder.append(context.getString(R.string.auth_terms_and_conditions_description_part_2))
            builder.append(" ")
            builder.append(
                context.getString(R.string.auth_terms_and_conditions),
                LegalLinkSpan(linkColor, EnterPhoneLegalAction(this, 1)),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            builder.append(" ")
            builder.append(context.getString(R.string.auth_terms_and_conditions_description_part_3))
            builder.append(" ")
            builder.append(
                context.getString(R.string.auth_terms_privacy_policy),
                LegalLinkSpan(linkColor, EnterPhoneLegalAction(this, 2)),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            builder.append(context.getString(R.string.auth_terms_and_conditions_description_part_4))
            // SpannedString copies the builder's text and spans into an immutable value for the
            // text view.
            SpannedString(builder)
        } ?: ""
    }

    companion object
}
