package app.checkout.state

import app.checkout.model.TextInputUiModel

/** The order comment for the courier was edited. */
data class CommentChanged(val data: TextInputUiModel) : ContactEvent()
