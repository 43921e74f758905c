package app.payment3

/** The payment SDK's features that the bank switches on or off for a payer ([ResponseHolder.responseCache]). */
enum class FeatureTag {
    REFRESH_TOKEN,
    BNPL,
    COMPOUND_WALLET,
    CARD_BALANCE,
    CARD_HELPER_SBP,
    CARD_HELPER_CREDIT,
    CARD_HELPER_DEBIT,
    RETRIES,
    S_BONUSES,
}
