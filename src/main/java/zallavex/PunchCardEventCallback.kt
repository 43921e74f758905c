/*
 * Rx consumer whose type picks the reaction: 0 routes a fixed background color when the
 * subscription starts, 1 routes the theme color of a level update, and 2 dispatches the list state
 * from a (subscribed, list) pair. Any other type shows the error with a retry that reloads the
 * cards.
 */
package zallavex

import bonus.account.ContentItemWrapper
import org.reactivestreams.Subscription
import io.reactivex.rxjava3.functions.Consumer
import app.punchcard.model.PunchCardUiModel

class PunchCardEventCallback(
    private val viewModel: PunchCardViewModel,
    private val type: Int,
) : Consumer<Any> {
    @Suppress("UNCHECKED_CAST")
    override fun accept(t: Any) {
        // Each branch casts t first, so a mismatched type and value pair fails with a
        // ClassCastException.
        when (type) {
            0 -> {
                t as Subscription
                viewModel.effectQueue.route(BackgroundColorEffect(-15577297))
            }

            1 -> {
                t as ContentItemWrapper
                viewModel.effectQueue.route(BackgroundColorEffect(t.themeColor))
            }

            2 -> {
                t as Pair<*, *>
                viewModel.stateStore.dispatchState(
                    PunchCardListState(t.first as PunchCardUiModel?, t.second as List<PunchCardUiModel>)
                )
            }

            else -> {
                t as Throwable
                viewModel.errorHandler.showError(t) {
                    viewModel.loadPunchCards()
                }
            }
        }

    }

}
