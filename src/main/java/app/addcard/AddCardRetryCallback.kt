/*
 * Retry given to the error handler. Invoking it calls addCard again with the number, the pin
 * (possibly null) and the card type captured when the request failed.
 */
package app.addcard

import loyalty.card.CardType

public class AddCardRetryCallback(
    viewModel: AddCardViewModel,
    cardNumber: String,
    pin: String?,
    cardType: CardType
) : Function0<Unit> {
    private val viewModel: AddCardViewModel = viewModel
    private val cardNumber: String = cardNumber
    private val pin: String? = pin
    private val cardType: CardType = cardType

    override fun invoke() {
        this.viewModel.addCard(this.cardNumber, this.pin, this.cardType)
    }
}
