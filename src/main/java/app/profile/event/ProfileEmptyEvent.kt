package app.profile.event

import app.ui.events.ProfileEvent

/** Taps on the profile list's rows that carry no data of the profile. */
sealed class ProfileEmptyEvent : ProfileEvent() {
    /** The remove-account row's button: the dialog that explains how to remove the account. */
    object OpenRemoveAccountDialog : ProfileEmptyEvent()
}
