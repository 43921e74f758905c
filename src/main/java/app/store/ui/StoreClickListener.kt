package app.store.ui

import android.view.View
import app.storelocator2.OnStoreSelected
import app.storelocator2.StoreLocatorEvent
import app.switchmap.order.StoreUiModel

/**
 * Click handler of a store item button; [kind] selects the action sent to the holder's processor.
 */
class StoreClickListener(
    @JvmField val owner: StoreItemViewHolder,
    @JvmField val kind: Int,
    @JvmField val item: StoreUiModel,
) : View.OnClickListener {

    override fun onClick(view: View) {
        // Kind 0 (the selected store's action) chooses the store; every other kind, including 1,
        // asks for pick-up there.
        when (kind) {
            0 -> owner.actionProcessor.handle(OnStoreSelected(item))
            else -> owner.actionProcessor.handle(StoreLocatorEvent.OnSelectDeliveryClick)
        }
    }
}
