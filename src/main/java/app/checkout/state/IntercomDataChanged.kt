/*
 * Data event carrying the edited intercom field as a text input model.
 */
package app.checkout.state

import app.checkout.model.TextInputUiModel

data class IntercomDataChanged(val data: TextInputUiModel) :
    DataEvent() {

}
