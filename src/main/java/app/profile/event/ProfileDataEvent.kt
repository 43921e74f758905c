package app.profile.event

import app.ui.events.ProfileEvent

/** Taps on the profile list's rows that open another screen. */
sealed class ProfileDataEvent : ProfileEvent() {
    /** The phone number row: the change of the sign-in number ([confirmed]: the new number is already confirmed). */
    data class OpenPhoneNumberChange(val confirmed: Boolean) : ProfileDataEvent()
}
