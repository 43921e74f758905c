package app.search.ui

/** The heights of the location search panel. */
enum class PanelState {
    Collapsed,
    HalfExtended,
    FullExtended,
}
