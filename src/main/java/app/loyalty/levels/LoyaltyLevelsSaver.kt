/*
 * Wraps the processor's save of the given level list in a Completable built from that single
 * action.
 */
package app.loyalty.levels

import reactive.operators.Completable

class LoyaltyLevelsSaver(
    private val loyaltyLevelsProcessor: LoyaltyLevelsProcessor
) {

    fun saveLevels(levels: List<UserLoyaltyLevelBrunch>): Completable {
        return Completable.fromAction {
            loyaltyLevelsProcessor.saveLoyaltyLevels(levels)
        }
    }

}
