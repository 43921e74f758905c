package app.store.ui

import android.view.View
import app.storelocator2.StoreLocatorActionFilters
import app.storelocator2.StoreLocatorActionNone

/**
 * Click handler of a store item button; [kind] selects the action sent to the holder's processor.
 */
class StoreClickListener(
    @JvmField val owner: StoreItemViewHolder,
    @JvmField val kind: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        // Kind 0 sends StoreLocatorActionNone; every other kind, including 1, sends
        // StoreLocatorActionFilters.
        when (kind) {
            0 -> owner.actionProcessor.process(StoreLocatorActionNone)
            else -> owner.actionProcessor.process(StoreLocatorActionFilters)
        }
    }
}
