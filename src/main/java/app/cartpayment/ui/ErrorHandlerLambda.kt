/*
 * Handles a Throwable for SavedPaymentsViewModel by its type. A NoConnectionException is shown
 * with a retry that calls payForOrder again with the values held by this instance. A
 * NetworkApiException goes to a CheckoutStateReducer and is followed by a reload. Any other error
 * is shown with no action and then reloaded.
 */
package app.cartpayment.ui

import app.payment5.PaymentType
import network.error.NetworkApiException
import ru.av.domain.entities.exception.NoConnectionException

class ErrorHandlerLambda(
    val presenter: SavedPaymentsViewModel,
    val titleText: String,
    val messageText: String,
    val actionUrl: String,
    val actionLabel: String,
    val paymentType: PaymentType
) : Function1<Throwable, Unit> {

    override fun invoke(error: Throwable) {
        if (error is NoConnectionException) {
            presenter.errorHandler.showError(error) {
                // The retry passes titleText as orderCode, messageText as paymentCode, actionLabel
                // as paymentSystemName and actionUrl as savedPaymentId.
                presenter.payForOrder(
                    orderCode = titleText,
                    paymentCode = messageText,
                    paymentSystemName = actionLabel,
                    savedPaymentId = actionUrl,
                    paymentType = paymentType
                )
            }
        } else if (error is NetworkApiException) {
            presenter.addListener(CheckoutStateReducer(18, presenter, error))
            presenter.loadData()
        } else {
            presenter.errorHandler.showError(error, null)
            presenter.loadData()
        }
    }
}
