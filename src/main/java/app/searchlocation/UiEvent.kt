package app.searchlocation

/** What the search panel itself reports to its screen. */
sealed class UiEvent : SearchAction() {
    /** The panel went back to its collapsed height. */
    object Collapse : UiEvent()
}
