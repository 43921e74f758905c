package selrolin

import app.bonuses.LoadingStatus
import app.module.Effect
import bonus.account.ConversionRequest
import bonus.account.ExchangeData
import bonuses.InputItem
import bonuses.InputPin
import bonuses.ParcelableItem
import bonuses.RateItem
import bonuses.TypeItem
import ru.av.vkusomania.R

/**
 * The bonus exchange screen's state: the rate of the [selectedMode] (null while it loads), the main button's
 * state, the error on show and whether the exchange went through.
 */
internal data class BonusesExchangeState(
    val exchangeRate: ExchangeData?,
    val selectedMode: ConversionRequest,
    val buttonState: LoadingStatus,
    val error: Throwable?,
    val isExchanged: Boolean,
) {
    /** The least amount of the currency converted from: the rate's minimum. */
    val minAmount: Int get() = exchangeRate?.min ?: 0

    /** The rows the screen lists: the rate, the amounts, the pin alert and the pin input. */
    val items: List<ParcelableItem>
        get() = exchangeRate?.let { rate ->
            listOf(
                RateItem(rate.course, rate.step, rate.min, selectedMode),
                InputItem(selectedMode, rate.course, rate.min, null, null),
                InputPin(R.string.adding_card_info_find_pin_code_button, R.drawable.ic_24_image, null),
                TypeItem(selectedMode),
            )
        } ?: emptyList()
}

/** Bonuses to miles first, the button disabled until an amount reaches the minimum. */
internal val BonusesExchangeInitialState = BonusesExchangeState(
    exchangeRate = null,
    selectedMode = ConversionRequest.BONUSES_TO_MILES,
    buttonState = LoadingStatus.DISABLE,
    error = null,
    isExchanged = false,
)

/** The exchange screen's one-off effects: a message to show. */
internal sealed class BonusesExchangeEffect(val message: String) : Effect

internal class ShowMessageEffect(message: String) : BonusesExchangeEffect(message)
