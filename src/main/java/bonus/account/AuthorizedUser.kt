package bonus.account

/**
 * Generated equality and hashing cover only bonusAccount and loyaltyLevels, not UserBase state.
 */
data class AuthorizedUser(
    val bonusAccount: BonusAccount,
    val loyaltyLevels: List<LoyaltyLevel>
) : UserBase()
