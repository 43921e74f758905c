/*
 * One RxJava consumer class whose index picks the reaction to the widget load. Index 0, used on
 * subscribe, resets content to idle. Index 1 shows the mapped widget with a back-arrow navigation
 * bar titled from it. Any other index treats the value as a Throwable, shows a fixed connection
 * error and logs it. Each case updates state by adding a copying reducer through the owning view
 * model.
 */
package connections2

import app.error3.Logger2
import app.navigation5.NavigationBarUiModel
import io.reactivex.rxjava3.functions.Consumer
import ru.av.vkusomania.R
import ui.connections.ConnectionsFragmentWidgetUiModel

class ResultConsumer(val owner: ConnectionsViewModel, val index: Int) : Consumer<Any> {

    override fun accept(value: Any) {
        when (index) {
            0 -> {
                owner.addListener { it.copy(connectionsState = ScreenStateIdle) }
            }
            1 -> {
                // Throws ClassCastException if the success value is another type.
                value as ConnectionsFragmentWidgetUiModel
                // The navigation bar's title is the widget's.
                owner.addListener {
                    it.copy(connectionsState = WidgetUiState(value, NavigationBarUiModel(title = value.title, iconStart = R.drawable.ic_24_arrow_back)))
                }
            }
            else -> {
                value as Throwable
                owner.addListener {
                    it.copy(
                        connectionsState = ErrorState(
                            R.string.error_stub_view_title_connection_error,
                            R.string.error_stub_view_message_connection_error,
                            R.drawable.catalog_error,
                            R.string.error_stub_view_action_text_default,
                        )
                    )
                }
                Logger2.error(value)
            }
        }
    }
}
