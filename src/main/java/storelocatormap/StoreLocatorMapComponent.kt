package storelocatormap

/** The store locator map page's graph (app.storelocator.ui.StoreLocatorPresenter): its map controller and the host's graph. */
interface StoreLocatorMapComponent
