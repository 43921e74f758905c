package app.alert.ui

/** The kind of an alert icon on a row, parcelled by name (AlertIconUiModel). */
enum class AlertIconType
