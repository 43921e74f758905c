/*
 * Drives the phone entry screen. The state lives in a ReducerStore exposed as LiveData, and
 * effects go out through a ProductEffectRouter. Every action enters through handle. Raw view
 * events are turned into PhoneEntered or TermsOfUseClicked and handled again. State changes are
 * delegated to EnterPhoneStateReducer, and legal-document clicks become OpenBrowser effects. On
 * confirm, the current state is read to launch the code screen with an authorization SMS request
 * built from the entered phone.
 */
package app.phone

import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle

import analytics.AnalyticsManager

import app.events2.Action2
import app.events2.ActionProcessor

import app.module.EffectFlow
import app.module.Effect
import app.module.Registrar

import app.nav.BaseViewModel

import app.entercode.EnterCodeScreen
import app.navigation2.AppRouter
import app.navigation2.Navigation
import app.navigation4.ScreenRoute

import app.product.effects.ProductEffectRouter

import app.screen.provider.ScreenProvider

import app.settings3.Marker

import app.store3.LifecycleHolder
import app.store3.ReducerStore

import helpers.NavigationHelper

import phonestate.EnterPhoneStateReducer

import ru.av.feature.auth.screens.enterphone.presentation.EnterPhoneAction
import ru.av.feature.auth.screens.enterphone.presentation.EnterPhoneAction.ConfirmPhoneClicked
import ru.av.feature.auth.screens.enterphone.presentation.EnterPhoneAction.PhoneFocusChanged

import sms.Phone
import sms.SmsData
import sms.SmsPurpose

import ui.model2.EnteredPhone
import ui.model2.LegalDocumentType

class PhoneViewModel(
    savedStateHandle: SavedStateHandle,
    val navController: Marker,
    val screenProvider: ScreenProvider,
    val phoneStateReducer: EnterPhoneStateReducer
) : BaseViewModel(), ActionProcessor, LifecycleHolder<EnterPhoneState>, Registrar<Effect> {

    /**
     * The screen starts with no error and with loading, approval and focus all off.
     */
    val stateHolder: ReducerStore<EnterPhoneState> = ReducerStore(
        EnterPhoneState(null, EnteredPhone(false, "", ""), false, false, false))
    val effectHolder: ProductEffectRouter = ProductEffectRouter()
    override fun getLifecycle(): LiveData<EnterPhoneState> = stateHolder.lifecycle

    /**
     * Passes a state-to-state lambda to the store; PhoneEntered and PhoneFocusChanged use it to
     * apply the reducer's result.
     */
    override fun addListener(reducer: (EnterPhoneState) -> EnterPhoneState) =
        stateHolder.addListener(reducer)

    /**
     * Confirm passes openCodeScreen here, so the function receives an EnterPhoneState from the
     * store.
     */
    override fun removeListener(block: (EnterPhoneState) -> Unit) =
        stateHolder.removeListener(block)

    override fun getComponent(): EffectFlow = effectHolder.getComponent()
    override fun register(effect: Effect) {
        // Only OpenBrowser effects are accepted, and any other Effect fails this cast.
        effectHolder.route(effect as OpenBrowser)
    }


    override fun handle(action: Action2) {
        val action = action as PhoneAction
        // The incoming action must be a PhoneAction or the cast throws. PhoneChanged and the three
        // link clicks are handled by building a PhoneEntered or TermsOfUseClicked and calling
        // handle again, so each passes through here twice. ConfirmPhoneClicked records
        // ScreenRoute(9, 0) with AnalyticsManager before the code screen opens.
        ;when(action){
            is PhoneEntered -> addListener { phoneStateReducer.phoneEntered(it, action.enteredPhone) }
            is TermsOfUseClicked  -> effectHolder.route(OpenBrowser(action.termAndCondition.url))
            is ConfirmPhoneClicked -> {AnalyticsManager.track(ScreenRoute(9,0)); removeListener(::openCodeScreen)}
            is PhoneFocusChanged -> addListener { phoneStateReducer.focusChanged(it, action.hasFocus) }
            // The screen's views: the typed text, the back button and the terms text's three links.
            is EnterPhoneAction.PhoneChanged -> handle(PhoneEntered(EnterPhoneStateReducer.enteredPhone(action.phone)))
            EnterPhoneAction.BackClicked -> NavigationHelper.navigateBack(navController)
            // Each legal link maps to its LegalDocumentType; the TermsOfUseClicked branch then
            // routes that type's url as OpenBrowser.
            EnterPhoneAction.RegistrationConsentClicked -> handle(TermsOfUseClicked(LegalDocumentType.REGISTRATION_CONSENT))
            EnterPhoneAction.TermsAndConditionsClicked -> handle(TermsOfUseClicked(LegalDocumentType.TERMS_AND_CONDITIONS))
            EnterPhoneAction.PrivacyPolicyClicked -> handle(TermsOfUseClicked(LegalDocumentType.PRIVACY_POLICY))
        }
    }

    /** The phone opens the code screen, which asks the server to send the code to it. */
    private fun openCodeScreen(state: EnterPhoneState) {
        // The SMS request uses the phone's extractedValue and the AUTHORIZATION purpose.
        val smsData = SmsData(Phone(state.phone.extractedValue), SmsPurpose.AUTHORIZATION)
        (navController as AppRouter).launch(EnterCodeScreen(smsData), Navigation(), false)
    }


}
