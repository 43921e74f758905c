package app.storelocator2

import ru.av.feature.seltafen.presentation.LocationUiDelegateAction as LocationAction

/** Оборачиваем событие LocationDelegate */
data class LocationDelegateAction(val action: LocationAction) : LocationEvent()
