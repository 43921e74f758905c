/*
 * Contact event carrying the edited phone number as a text input model.
 */
package app.checkout.state

import app.checkout.model.TextInputUiModel

data class PhoneNumberChanged(val data: TextInputUiModel) :
    ContactEvent() {

}
