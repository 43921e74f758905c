package app.navigation

/**
 * A screen that hosts bottom sheets. The base fragment tells it when its view is ready and the
 * back handler when the user navigated back from it; a screen that needs either overrides it.
 */
interface BottomSheetFragment {
    fun onViewReady() {}

    fun onNavigatedBack() {}
}
