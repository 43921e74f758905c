package bonus.account

/** Which way an exchange converts: bonuses and partner miles, bonuses and roubles. */
enum class ConversionRequest {
    MILES_TO_BONUS,
    BONUSES_TO_MILES,
    BONUS_TO_RUB,
    RUB_TO_BONUS,
}
