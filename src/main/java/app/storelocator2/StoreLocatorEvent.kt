package app.storelocator2

import app.switchmap.order.StoreUiModel

/**
 * The store locator's taps as its view model names them. Each is a [LocationEvent], beside the map's
 * [OnMarkerClicked], the list's [OnStoreSelected] and the location delegate's [LocationDelegateAction].
 */
object StoreLocatorEvent {
    /** A store's details are asked for (`ScreenProvider.storeDetails`, no screen in the tree); no view sends it: a row's tap selects its store. */
    data class OnStoreClick(val store: StoreUiModel) : LocationEvent()

    /** The filters button. */
    object Filters : LocationEvent()

    /** The location button: the device's location is asked for again. */
    object OnUpdateLocation : LocationEvent()

    /** The selected store's pick-up button. */
    object OnSelectDeliveryClick : LocationEvent()
}
