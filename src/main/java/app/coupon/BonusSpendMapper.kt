/*
 * Wraps a single ContentMappers instance and declares no behaviour.
 */
package app.coupon

class BonusSpendMapper(
        val bonusSpendContentMapper: ContentMappers
)
