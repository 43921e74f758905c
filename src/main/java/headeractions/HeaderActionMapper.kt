package headeractions

import app.events2.Action2
import app.subscription2.SubscriptionsAction

/** Maps a subscription list header's taps (the title or its "all" button) into the list's own event. */
class HeaderActionMapper : (Action2) -> Action2? {
    override fun invoke(action: Action2): Action2? = SubscriptionsAction.Default

    companion object {
        @JvmField val INSTANCE = HeaderActionMapper()
    }
}
