package app.screen

/** Where a message screen puts its icon: beside the title or beside the description. */
enum class IconPosition {
    TITLE,
    DESCRIPTION,
}
