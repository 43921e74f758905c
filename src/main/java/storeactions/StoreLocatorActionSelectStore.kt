package storeactions

import app.storelocator2.LocationEvent
import app.switchmap.order.StoreUiModel

/** A store's row was tapped in the locator's list: [store] becomes the selected one ([isSelected]), or none is. */
data class StoreLocatorActionSelectStore(val store: StoreUiModel, val isSelected: Boolean) : LocationEvent()
