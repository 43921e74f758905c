/*
 * Data event carrying the edited entrance field as a text input model.
 */
package app.checkout.state

import app.checkout.model.TextInputUiModel

data class EntranceDataChanged(val data: TextInputUiModel) :
    DataEvent() {

}
