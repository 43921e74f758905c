package app.sharing

import kotlinx.coroutines.flow.SharingStarted

/** How the payment SDK's view models share their states. */
object SharePolicy {
    /** From the view model's start, for as long as it lives. */
    fun primary(): SharingStarted = SharingStarted.Eagerly

    /** While the screen collects it. */
    val secondary: SharingStarted = SharingStarted.WhileSubscribed()
}
