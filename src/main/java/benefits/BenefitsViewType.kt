package benefits

/** The rows of the benefits list, in the order of their holders in the merged adapter. */
enum class BenefitsViewType { HEADER, ALERT, CARD_NUMBER_BASE, CARD_NUMBER_AEROFLOT, CARD_PIN, BONUS }
