/*
 * Reducer that derives hasActiveOrder from chat flags and copies the state.
 */
package app.mainscreen

class SupportChatStateUpdate(
    private val forceActiveChat: Boolean,
    private val isSupportChatEnable: Boolean,
    private val notifications: Int,
) : (MainFragmentState) -> MainFragmentState {
    override fun invoke(state: MainFragmentState): MainFragmentState {
        // forceActiveChat wins outright; otherwise a chat that is enabled but has 0 notifications
        // gives false.
        val active = if (forceActiveChat) true else isSupportChatEnable && notifications > 0

        return state.copy(hasActiveOrder = active)
    }
}
