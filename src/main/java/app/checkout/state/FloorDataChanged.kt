/*
 * Data event carrying the edited floor field as a text input model.
 */
package app.checkout.state

import app.checkout.model.TextInputUiModel

data class FloorDataChanged(val data: TextInputUiModel) :
    DataEvent() {

}
