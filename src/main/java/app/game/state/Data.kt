package app.game.state

import app.game.RouletteGameState
import kotlinx.parcelize.Parcelize
import app.screen.MessageScreenArguments
import roulette.model.RouletteWheelViewUiModel

/**
 * Parcelable screen snapshot. canSpin holds the details' canSubscribe value.
 * overheatedUnitDateString is empty when there is no freeze date.
 */
@Parcelize
data class Data(
    val currentAttempts: Int,
    val gameState: RouletteGameState,
    val textColor: Int,
    val rouletteWheelViewUiModel: RouletteWheelViewUiModel,
    val canSpin: Boolean,
    val canBuyAttempts: Boolean,
    val overheatedUnitDateString: String,
    val noAttemptsDialogArgs: MessageScreenArguments?
) : BaseAction()

/** The game's data state under the name its observer and parcel creator give it. */
typealias RouletteGameData = Data
