package ru.av.feature.auth.screens.enterphone.presentation

import app.phone.PhoneAction

/** What the phone entry screen's views send to its view model (`app.phone.PhoneViewModel`). */
sealed class EnterPhoneAction : PhoneAction() {
    data class PhoneChanged(val phone: String) : EnterPhoneAction()
    data class PhoneFocusChanged(val hasFocus: Boolean) : EnterPhoneAction()
    object ConfirmPhoneClicked : EnterPhoneAction()
    object BackClicked : EnterPhoneAction()
    object RegistrationConsentClicked : EnterPhoneAction()
    object TermsAndConditionsClicked : EnterPhoneAction()
    object PrivacyPolicyClicked : EnterPhoneAction()
}
