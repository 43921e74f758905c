/*
 * Maps roulette inputs into the screen's Data state in two steps chosen by kind. Kind 0 pairs a
 * SubscribedState with the view model's current lifecycle value as RouletteGameParams. The other
 * kind reads the details from those params and builds the wheel model, permission flags, formatted
 * freeze date and optional no-attempts dialog. The previous state is used only to keep the wheel's
 * current animation state.
 */
package app.game.state

import android.graphics.Color
import io.reactivex.rxjava3.functions.Function
import app.game.RouletteGameState
import app.game.SubscribedState
import app.screen.MessageScreenArguments
import app.roulette3.RouletteGameParams
import ru.av.vkusomania.R
import java.text.SimpleDateFormat
import roulette.model.IdleState
import roulette.model.PrizeUiModel
import roulette.model.RouletteWheelViewUiModel

class RouletteStateMapper(
    val viewModel: RouletteViewModel,
    val kind: Int
) : Function<Any, Any> {

    override fun apply(event: Any): Any {
        when (kind) {
            0 -> {
                event as SubscribedState
                // The nullable cast lets a missing lifecycle value through, so the first mapping
                // has no previous state.
                val state = viewModel.lifecycle.value as BaseAction?
                return RouletteGameParams(event, state)
            }
            else -> {
                event as RouletteGameParams
                val rouletteMapper = viewModel.rouletteDetailsMapper
                val details = event.details
                val game = details.game
                val currentAttempts = game.currentAttempts
                val gameState = game.gameState
                // Color.parseColor throws IllegalArgumentException on an unparseable string, so
                // one bad color from the details fails the whole mapping.
                val textColor = Color.parseColor(details.textColor)
                // A missing small image URL becomes an empty string, so the prize is kept rather
                // than dropped.
                val prizes = details.info.prizes.prizes.map { PrizeUiModel(it.id, it.smallImageUrl.orEmpty()) }
                val rouletteColor = Color.parseColor(game.cursorColor)
                val firstRouletteColor = Color.parseColor(game.firstRouletteColor)
                val secondRouletteColor = Color.parseColor(game.secondRouletteColor)
                val spinButton = game.spinButton
                val buttonText = spinButton.text
                val buttonTextColor = spinButton.textColor
                val buttonBackgroundColor = spinButton.backgroundColor
                val wheelState = IdleState
                // OVERHEATED and NOTRY fade the wheel, ACTIVE and BUYTRY let the button pulse, and
                // any other state does neither.
                val overheated =
                    gameState == RouletteGameState.OVERHEATED || gameState == RouletteGameState.NOTRY
                val buttonPulseEnabled =
                    gameState == RouletteGameState.ACTIVE || gameState == RouletteGameState.BUYTRY
                val rouletteWheelViewUiModel = RouletteWheelViewUiModel(
                    prizes = prizes,
                    cursorColor = rouletteColor,
                    oddSectorColor = firstRouletteColor,
                    evenSectorColor = secondRouletteColor,
                    buttonText = buttonText,
                    buttonTextColor = buttonTextColor,
                    buttonBackgroundColor = buttonBackgroundColor,
                    minPrizesCount = null,
                    wheelState = wheelState,
                    isFadedRoulette = overheated,
                    allowButtonPulse = buttonPulseEnabled
                )
                val state = event.paramState as? Data
                // A previous Data state's wheel state replaces the fresh IdleState, so a refresh
                // in the middle of a spin keeps SpinState instead of resetting the wheel.
                val rouletteWheelState =
                    state?.rouletteWheelViewUiModel?.wheelState ?: IdleState
                val wheelStateUiModel = RouletteWheelViewUiModel.withWheelState(rouletteWheelViewUiModel, rouletteWheelState)
                // canSubscribe fills the canSpin slot of Data, so every later canSpin check reads
                // the subscribe permission.
                val canSubscribe = details.canSubscribe
                val canBuyAttempts = details.canBuyAttempts
                val freezeUntilDate = details.freezeUntilDate
                // The freeze date is formatted by the mapper's secondary SimpleDateFormat. With no
                // date the result is null, and it later becomes an empty string.
                val formattedDate = freezeUntilDate?.let {
                    (rouletteMapper.secondaryMapper as SimpleDateFormat).format(it)
                }
                val overheatedUnitDateString = formattedDate.orEmpty()
                val dialog = details.noAttemptsDialog
                // With no dialog in the details the arguments are null, and RouletteActionLambda
                // kind 1 then queues no dialog.
                val messageScreenArguments = dialog?.let {
                    MessageScreenArguments(
                        iconResId = R.drawable.ic_24_info,
                        titleText = it.header,
                        descriptionText = it.text
                    )
                }
                return Data(
                    currentAttempts,
                    gameState,
                    textColor,
                    wheelStateUiModel,
                    canSubscribe,
                    canBuyAttempts,
                    overheatedUnitDateString,
                    messageScreenArguments
                )
            }
        }
    }
}
