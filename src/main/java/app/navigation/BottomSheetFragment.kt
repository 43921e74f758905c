package app.navigation

/**
 * A screen that hosts bottom sheets. The base fragment tells it when its view is ready and the
 * back handler when the user navigated back from it; a screen that needs either overrides it.
 */
interface BottomSheetFragment {
    /** The screen is reported to analytics once its view is ready. */
    fun onViewReady() = trackScreen()

    fun trackScreen() {}

    fun onNavigatedBack() {}
}
