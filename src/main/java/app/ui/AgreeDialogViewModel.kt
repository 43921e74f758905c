package app.ui

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import spay.sdk.domain.model.response.PaymentPlanBnplResponseBody

/** The offer that the agreement dialog (`app.ui.AgreeDialogFragment`) shows, from its arguments. */
class AgreeDialogViewModel(state: SavedStateHandle) : ViewModel() {
    val offer: PaymentPlanBnplResponseBody? = state[AgreeDialogFragment.ARG_PARAM1]
}
