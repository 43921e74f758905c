/*
 * Error path of the add-card request. It turns the button's loading state off, then shows the
 * error with a retry that repeats addCard using the same number, pin and card type.
 */
package app.addcard

import loyalty.card.CardType
import io.reactivex.rxjava3.functions.Consumer

public class AddCardErrorConsumer(
    viewModel: AddCardViewModel,
    cardNumber: String,
    pin: String?,
    cardType: CardType
) : Consumer<Any> {
    private val viewModel: AddCardViewModel = viewModel
    private val cardNumber: String = cardNumber
    private val pin: String? = pin
    private val cardType: CardType = cardType

    override fun accept(t: Any) {
        // The value is cast unchecked, so only Throwables may reach this consumer.
        val throwable = t as Throwable
        this.viewModel.sendEffect(SetButtonLoadingEffect(false))
        val addCardRetryCallback = AddCardRetryCallback(
            this.viewModel,
            this.cardNumber,
            this.pin,
            this.cardType
        )
        this.viewModel.errorHandler.showError(throwable, addCardRetryCallback)
    }
}
