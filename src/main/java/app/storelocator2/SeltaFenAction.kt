package app.storelocator2

import app.location.action.LocationAction

/** Оборачиваем событие SeltaFen */
data class SeltaFenAction(val action: LocationAction) : LocationEvent()
