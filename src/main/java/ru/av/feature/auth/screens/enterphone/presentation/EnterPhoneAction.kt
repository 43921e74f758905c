package ru.av.feature.auth.screens.enterphone.presentation

import app.events2.Action2

/** What the phone entry screen's views send to its view model. */
sealed class EnterPhoneAction : Action2 {
    data class PhoneChanged(val phone: String) : EnterPhoneAction()
    data class PhoneFocusChanged(val hasFocus: Boolean) : EnterPhoneAction()
    object ConfirmPhoneClicked : EnterPhoneAction()
    object BackClicked : EnterPhoneAction()
    object RegistrationConsentClicked : EnterPhoneAction()
    object TermsAndConditionsClicked : EnterPhoneAction()
    object PrivacyPolicyClicked : EnterPhoneAction()
}
