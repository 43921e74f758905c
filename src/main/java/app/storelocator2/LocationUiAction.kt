package app.storelocator2

import app.module.Effect

/** An effect of the store locator on its view (camera moves, route in a navigator app). */
sealed class LocationUiAction : Effect
