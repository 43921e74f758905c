package ui

/** Whether the screen that shows a timer is in front (RESUMED: its timer ticks) or not (PAUSED: the timer stops). */
enum class NavigationHostLifecycle {
    RESUMED,
    PAUSED,
}
