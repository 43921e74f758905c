/*
 * Receives untyped values and, by kind, turns them into calls on MainViewModel. An idle page state
 * leads to opening the feed tab, and a three-value tuple becomes a SupportChatStateUpdate passed
 * to addListener. Every cast assumes the caller pairs each kind with the matching value type, so a
 * mismatch throws.
 */
package app.mainscreen

import app.functions.Consumer
import app.elnera.PageIdleDefault
import app.elnera.PageIdleState
import carttab.state.MainTab

// kind 0 handles page idle states, any other kind handles support chat updates
class MainEventConsumer(private val viewModel: MainViewModel, private val kind: Int) : Consumer<Any> {
    override fun accept(data: Any) {
        when (kind) {
            0 -> {
                // This when is an expression, so it must be exhaustive; a new PageIdleState
                // subtype needs its own branch here.
                val tab = when (data as PageIdleState) {
                    PageIdleDefault -> MainTab.FEED
                }
                viewModel.removeListener { viewModel.openTab(tab) }
            }
            else -> {
                // The notifications value may be any Number and is truncated by toInt, so 3L gives
                // 3.
                val (forceActiveChat, isSupportChatEnable, notifications) = data as Triple<*, *, *>
                viewModel.addListener(
                    SupportChatStateUpdate(
                        forceActiveChat as Boolean,
                        isSupportChatEnable as Boolean,
                        (notifications as Number).toInt()
                    )
                )
            }
        }
    }
}
