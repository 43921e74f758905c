package app.storelocator2

/** An event of the store locator (marker clicked, store selected, location delegate action; a list row's selection, storeactions'). */
abstract class LocationEvent
