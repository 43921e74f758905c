package app.checkout.state

import app.checkout.model.SummaryUiModel

/** The summary section changed: [data] is the summary as it is to be shown. */
data class SummaryAction(val data: SummaryUiModel) : CheckoutAction()
