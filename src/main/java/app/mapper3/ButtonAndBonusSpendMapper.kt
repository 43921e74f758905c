/*
 * Bundles a button mapper and a bonus spend mapper for bonus spend widgets.
 */
package app.mapper3

import app.coupon.BonusSpendMapper
import app.mapper4.ButtonMapper

class ButtonAndBonusSpendMapper(
    val buttonMapper: ButtonMapper,
    val bonusSpendObjectMapper: BonusSpendMapper
)
