package about

import app.error3.Logger2
import app.reactive.Consumer
import bonus.account.ContentItemWrapper

/**
 * Mode 0 treats input as a success wrapper; every other mode treats it as an error.
 */
class AboutAppConsumer(private val viewModel: AboutAppViewModel, private val mode: Int) : Consumer {

    override fun accept(t: Any) {
        when (mode) {
            0 -> {
                val result = t as ContentItemWrapper
                viewModel.showState(result.themeColor)
            }
            else -> {
                // A non-Throwable reaching this branch throws ClassCastException before anything
                // is logged.
                t as Throwable
                Logger2.error(t)
                // Fallback color 0xFF124F2F
                viewModel.showState(-15577297)

            }
        }
    }

}
