package app.storelocator2

/** The store locator's state while its stores load: the filters button is hidden until they come. */
object StoreService : LocationState
