/*
 * Delivers each result of the theme subscription to AboutAppViewModel.showState. In mode 0 the
 * item is read as a UserTheme and its themeColor is passed on; in any other mode the item is read
 * as an error, logged, and a fixed color is shown instead.
 */
package about

import app.error3.Logger2
import io.reactivex.rxjava3.functions.Consumer
import bonus.account.UserTheme

class AboutAppConsumer(private val viewModel: AboutAppViewModel, private val mode: Int) : Consumer<Any> {

    override fun accept(t: Any) {
        when (mode) {
            0 -> {
                val result = t as UserTheme
                viewModel.showState(result.themeColor)
            }
            else -> {
                t as Throwable
                Logger2.error(t)
                // Fallback color 0xFF124F2F
                viewModel.showState(-15577297)

            }
        }
    }

}
