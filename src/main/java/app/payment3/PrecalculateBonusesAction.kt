/*
 * Returns the selected card's precalculated bonuses as parsed by BonusParser, but only when the
 * S_BONUSES handler is cached and reads true; otherwise the result is 0.
 */
package app.payment3

class PrecalculateBonusesAction(
    val owner: BnplViewModel3
) {
    fun precalculateBonuses(value: Outcome): Int {
        val tag = FeatureTag.S_BONUSES
        val handler = owner.featuresHandler.responseCache[tag]
        val isBonusesEnabled = if (handler != null) handler.read(null) as Boolean else false
        var bonuses = 0
        if (isBonusesEnabled) {
            bonuses =
                BonusParser.parse(value.selectedCard?.precalculateBonuses)
        }
        return bonuses
    }
}
