/*
 * Converts a network roulette footer into a RouletteFooter, delegating the button to ButtonMapper
 * and resolving the background colour by asset type.
 */
package app.factory3

import app.anniversary.background.AssetType
import app.game.RouletteFooter
import app.mapper4.ButtonMapper
import app.roulette2.RouletteFooterNetworkData

class FooterMapper(private val buttonMapper: ButtonMapper) {

    fun mapFooter(source: RouletteFooterNetworkData): RouletteFooter? {
        // Without a mapped button the whole footer is dropped and the function returns null.
        val button = source.button?.let(buttonMapper::toButton) ?: return null
        return RouletteFooter(
            policy = source.policy?.text,
            backgroundColor = source.background.getValueForType(AssetType.COLOR),
            button = button,
        )
    }
}
