package app.uimodel

/** The roulette info list's row kinds, one per [UiModel] subtype; the ordinal is the row's view type. */
enum class RouletteInfoItemType {
    HEADER,
    DESCRIPTION,
    WARNING,
    PRIZES,
    PARTNERS,
    OFFER,
}
