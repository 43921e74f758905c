package app.promo.mapping

import app.anniversary.background.AssetType
import app.content.network.BaseDetails
import app.content.network.RouletteDetailsNetworkData
import io.reactivex.rxjava3.functions.Function
import app.game.RouletteDetails
import app.game.RouletteGame
import app.game.RouletteSaleAttempts
import game.RouletteSpinResult
import app.game.SubscribedState
import app.game.UnsubscribedState
import ru.av.data.exception.AvMappingException
import spin.SpinResultNetworkData
import app.address.geocode.TaskRunnable
import ui.Button

/**
 * Roulette mappings of [PromoRepository], chosen by [type]:
 * 0 - network details to [RouletteDetails], 1 - keeps details in memory, else - network spin result
 */
class PromoMapper(
    val promoRepository: PromoRepository,
    val type: Int
) : Function {

    /**
     * Each branch casts data to its own input type. Passing the wrong input for type fails with
     * ClassCastException.
     */
    override fun apply(data: Any): Any = when (type) {
        0 -> {
            val source = data as BaseDetails
            val mappers = promoRepository.rouletteDetailsMapper
            // Details other than roulette details are rejected with AvMappingException code 2
            // instead of a cast failure.
            val details = source as? RouletteDetailsNetworkData
                ?: throw AvMappingException(2, "Unsupported type of ${source::class.simpleName} for this mapper")
            val rouletteInfoMapper = mappers.rouletteInfoMapper
            val validityMapper = mappers.validityMapper
            val content = details.content
            val id = details.id
            val isRouletteAvailable = details.isRouletteAvailable
            val validity = content.validity?.let { validityMapper.map(it) }
            val backgroundColor = content.background.urlFor(AssetType.COLOR)
            val textColor = content.textColor
            val rouletteInfo = rouletteInfoMapper.map(details)
            // The availability flag decides the state. Available roulettes map to SubscribedState,
            // and the others to UnsubscribedState with only title and description.
            if (details.isRouletteAvailable) {
                // subscribed content requires game and successes
                val gameName = content.game?.name
                    ?: throw AvMappingException(2, "Field `game` cannot be null for subscribed content")
                // A missing game is reported before missing successes, since the game check runs
                // first.
                val successesText = content.successes?.text
                    ?: throw AvMappingException(2, "Field `successes` cannot be null for subscribed content")
                val game = content.game
                    ?: throw AvMappingException(2, "Field `game` cannot be null for subscribed content")
                val rouletteGameMapper = mappers.rouletteGameMapper
                val rouletteGame = RouletteGame(
                    game.id,
                    rouletteGameMapper.gameTypeMapper.map(game.type),
                    game.info.title,
                    game.info.subtitle,
                    game.info.description,
                    rouletteGameMapper.imageMapper.map(game.info.image)
                )
                val buyBonusAmount = content.buyBonusAmount
                // Sale attempts are optional and stay null when content has none.
                val saleAttempts = content.saleAttempts?.let {
                    RouletteSaleAttempts(it.count, it.background.urlFor(AssetType.IMAGE), it.info.description)
                }
                val title = content.title
                val isLightTheme = content.isLightTheme
                val isEnabled = content.isEnabled
                val freezeUntil = content.freezeUntil
                val button = content.button?.let { Button(it.text, it.link) }
                SubscribedState(
                    id, isRouletteAvailable, validity, backgroundColor, textColor, rouletteInfo, title,
                    isLightTheme, isEnabled, gameName, successesText, rouletteGame, buyBonusAmount,
                    saleAttempts, freezeUntil, button
                )
            } else {
                // A null title falls back to defaultTitle.
                val title = content.title ?: content.defaultTitle
                val description = content.description
                val isLightTheme = content.isLightTheme
                val isEnabled = content.isEnabled
                UnsubscribedState(
                    id, isRouletteAvailable, validity, backgroundColor, textColor, rouletteInfo, title,
                    isLightTheme, isEnabled, description
                )
            }
        }
        1 -> {
            // This step passes the already mapped details to rouletteMemorySource. It therefore
            // expects the output of type 0, not network data.
            val rouletteDetails = data as RouletteDetails
            val memory = promoRepository.rouletteMemorySource
            val completable: bh.a_2 = jh.c_2(TaskRunnable(26, memory, rouletteDetails), 2)
            completable.q(rouletteDetails)
        }
        else -> {
            val spinResult = data as SpinResultNetworkData
            val spinResultMapper = promoRepository.rouletteSpinResultMapper
            val title = spinResult.prize.title
            // A missing prize description becomes an empty string.
            val description = spinResult.prize.description ?: ""
            val gameType = spinResult.type
            RouletteSpinResult(spinResultMapper.gameTypeMapper.map(gameType), title, description)
        }
    }
}
