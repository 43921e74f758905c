package bonusholders

/** The rows of a bonus card's settings list, in the order of their holders in the merged adapter. */
enum class BonusItemViewType {
    HEADER, FAMILY_SETTINGS, CARD_DESCRIPTION, CARD_ACTIVATION_STATE, OPTION, DESTRUCTIVE_OPTION,
    CARD_ABILITY, LOADING_DESCRIPTION, TEXT, FOOTER, BONUSES_MILES_EXCHANGE,
}
