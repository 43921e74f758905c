package ui.model

/** The anniversary details' rows, one view type each (the details list's adapter). */
enum class MissionsViewType {
    COMMON_DESCRIPTION,
    DESCRIPTION_TOGGLE,
    HEADER_IMAGE,
    HEADER,
    MAIN_PRIZE_HINT,
    MISSIONS_BLOCK,
    PRIZE_ACTION,
    PRIZE_TOGGLE,
    PROGRESS,
    WARNING,
}
