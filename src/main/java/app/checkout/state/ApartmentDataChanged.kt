/*
 * Data event carrying the edited apartment field as a text input model.
 */
package app.checkout.state

import app.checkout.model.TextInputUiModel

data class ApartmentDataChanged(val data: TextInputUiModel) :
    DataEvent() {

}
