/*
 * Action carrying a new EnteredPhone that PhoneViewModel reduces into state.
 */
package app.phone

import ui.model2.EnteredPhone

data class PhoneEntered(
    val enteredPhone: EnteredPhone
): PhoneAction()
