package app.storelocator2

/**
 * The store locator's screen state as its fragments read it: [StoreService] while the stores load,
 * then [StoreListData] with the stores to show.
 */
sealed interface LocationState
