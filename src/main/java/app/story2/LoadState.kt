package app.story2

/** Whether a story slide's media is loading, ready to show or failed. */
enum class LoadState {
    LOADING,
    READY,
    ERROR
}
