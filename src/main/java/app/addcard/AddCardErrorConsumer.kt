package app.addcard

import loyalty.card.CardType
import eh.e_2

public class AddCardErrorConsumer(
    viewModel: AddCardViewModel,
    cardNumber: String,
    pin: String?,
    cardType: CardType
) : e_2<Any> {
    private val viewModel: AddCardViewModel = viewModel
    private val cardNumber: String = cardNumber
    private val pin: String? = pin
    private val cardType: CardType = cardType

    override fun accept(t: Any) {
        val throwable = t as Throwable
        // Turns loading off before showing the error. The retry callback re-sends the values this
        // consumer was built with.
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
