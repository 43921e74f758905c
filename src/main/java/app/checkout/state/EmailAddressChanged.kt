package app.checkout.state

import app.checkout.model.TextInputUiModel

/** Contact event carrying the edited e-mail field. */
data class EmailAddressChanged(val data: TextInputUiModel) : ContactEvent()
