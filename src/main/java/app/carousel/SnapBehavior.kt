package app.carousel

/** When a snap listener reports: on every scroll frame, or once scrolling settles. */
enum class SnapBehavior {
    NOTIFY_ON_SCROLL,
    NOTIFY_ON_SCROLL_STATE_IDLE
}
