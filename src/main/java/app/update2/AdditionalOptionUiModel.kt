package app.update2

/** The kind of an update notice (its "type"): a hard update leaves the app no way on but the market. */
enum class AdditionalOptionUiModel {
    HARD_UPDATE,
}
