/*
 * A UserBase subtype that carries a bonus account and its loyalty levels.
 */
package bonus.account

import app.loyalty.level.LoyaltyLevel

data class AuthorizedUser(
    val bonusAccount: BonusAccount,
    val loyaltyLevels: List<LoyaltyLevel>
) : UserBase()
