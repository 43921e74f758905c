package cardtypes

/** The rows of the card types list: the partnership alert and a card type. */
enum class CardTypeViewType { ALERT, CARD_TYPE }
