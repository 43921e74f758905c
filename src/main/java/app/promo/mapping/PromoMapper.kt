/*
 * Converts roulette promo data, with the integer type choosing one of three conversions: network
 * details into a subscribed or unsubscribed roulette state, roulette details into a Single that
 * stores them in the repository's memory source, and a network spin result into a spin result. The
 * input is typed as Any and cast in each branch, so callers must pass data matching the type. All
 * mappers and the memory source come from the given repository. PromoRepository applies type 0 and
 * then type 1 to each loaded details item, and RouletteFlowMapper uses 2 for spin results.
 */
package app.promo.mapping

import app.anniversary.background.AssetType
import app.content.network.BaseDetails
import app.content.network.RouletteDetailsNetworkData
import io.reactivex.rxjava3.functions.Function
import app.game.RouletteDetails
import app.game.RouletteGame
import app.game.RouletteSpinResult
import app.game.SubscribedState
import app.game.UnsubscribedState
import ru.av.data.exception.AvMappingException
import app.roulette4.RouletteSpinResult as SpinResultNetworkData
import io.reactivex.rxjava3.core.Completable

/**
 * Roulette mappings of [PromoRepository], chosen by [type]:
 * 0 - network details to [RouletteDetails], 1 - keeps details in memory, else - network spin result
 */
class PromoMapper(
    val promoRepository: PromoRepository,
    val type: Int
) : Function<Any, Any> {

    /**
     * Only 0 and 1 are matched explicitly, so any other value, such as the 2 passed by
     * RouletteFlowMapper, takes the spin-result branch.
     */
    override fun apply(data: Any): Any = when (type) {
        0 -> {
            // The plain cast fails with ClassCastException for input that is not BaseDetails,
            // before the AvMappingException check below is reached.
            val source = data as BaseDetails
            val mappers = promoRepository.rouletteDetailsMapper
            // Details other than roulette details are rejected with AvMappingException
            // instead of a cast failure.
            val details = source as? RouletteDetailsNetworkData
                ?: throw AvMappingException("Unsupported type of ${source::class.simpleName} for this mapper")
            val rouletteInfoMapper = mappers.rouletteInfoMapper
            val validityMapper = mappers.validityMapper
            val content = details.content
            val id = details.id
            val isRouletteAvailable = details.subscribed
            // Validity is optional and stays null when the content has none.
            val validity = content.validity?.let(validityMapper::toPair)
            // The background color is picked from the background assets by the COLOR asset type.
            val backgroundColor = content.background.getValueForType(AssetType.COLOR)
            val textColor = content.textColor
            // Roulette info is computed before the branch because both states carry it.
            val rouletteInfo = rouletteInfoMapper.mapRouletteInfo(details)
            // The availability flag decides the state. Available roulettes map to SubscribedState,
            // and the others to UnsubscribedState with only title and header image.
            if (isRouletteAvailable) {
                // subscribed content requires game and successes
                val gameTabLabel = content.game?.tabLabel
                    ?: throw AvMappingException("Field `game` cannot be null for subscribed content")
                // Successes are required only to supply the info tab label.
                val infoTabLabel = content.successes?.tabLabel
                    ?: throw AvMappingException("Field `successes` cannot be null for subscribed content")
                val game = content.game
                    ?: throw AvMappingException("Field `game` cannot be null for subscribed content")
                val rouletteGameMapper = mappers.rouletteGameMapper
                // The game is built from its current attempts, its mapped state, the three
                // roulette image colors and the mapped spin button.
                val rouletteGame = RouletteGame(
                    game.currentAttempts,
                    rouletteGameMapper.gameStateMapper.mapGameState(game.gameState),
                    game.rouletteImage.cursorColor,
                    game.rouletteImage.firstRouletteColor,
                    game.rouletteImage.secondRouletteColor,
                    rouletteGameMapper.buttonMapper.toButton(game.rouletteImage.spinButton)
                )
                val buyBonusAmount = content.buyBonusAmount
                // Sale attempts and the no-attempts dialog below stay null when the content omits
                // them.
                val saleAttempts = content.saleAttempts?.let(mappers.saleAttemptMapper::map)
                val title = content.title
                val canBuyAttempts = content.isAttemptsPurchaseAvailable
                val canSubscribe = content.isSubscriptionAvailable
                val freezeUntil = content.freezeUntilDate
                val noAttemptsDialog = content.noAttemptsDialog?.let(mappers.warningDialogMapper::map)
                SubscribedState(
                    id, isRouletteAvailable, validity, backgroundColor, textColor, rouletteInfo, title,
                    canBuyAttempts, canSubscribe, gameTabLabel, infoTabLabel, rouletteGame, buyBonusAmount,
                    saleAttempts, freezeUntil, noAttemptsDialog
                )
            } else {
                // A null title falls back to the header.
                val title = content.title ?: content.header
                // An image string of zero length becomes null, so the state carries no header
                // image URL rather than a blank one.
                val headerImageUrl = content.image.ifEmpty { null }
                val canBuyAttempts = content.isAttemptsPurchaseAvailable
                val canSubscribe = content.isSubscriptionAvailable
                UnsubscribedState(
                    id, isRouletteAvailable, validity, backgroundColor, textColor, rouletteInfo, title,
                    canBuyAttempts, canSubscribe, headerImageUrl
                )
            }
        }
        1 -> {
            val rouletteDetails = data as RouletteDetails
            val memory = promoRepository.rouletteMemorySource
            // fromAction defers the memory write until the returned Single is subscribed, for
            // example by the flatMap in loadPromoDetails. The Single then emits the same details
            // object, so calling apply alone stores nothing.
            val completable = Completable.fromAction { memory.keep(rouletteDetails) }
            completable.toSingleDefault(rouletteDetails)
        }
        else -> {
            val spinResult = data as SpinResultNetworkData
            val spinResultMapper = promoRepository.rouletteSpinResultMapper
            // The prize id becomes the result title.
            val title = spinResult.prize.id
            // A missing prize header becomes an empty string.
            val description = spinResult.prize.header ?: ""
            val gameType = spinResult.gameState
            RouletteSpinResult(spinResultMapper.gameStateMapper.mapGameState(gameType), title, description)
        }
    }
}
