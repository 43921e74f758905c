/*
 * Dialog event that carries the phone number string for the call dialer.
 */
package app.cards.action

data class OpenCallDialer(val phone: String) : FamilyDialogEvent()
