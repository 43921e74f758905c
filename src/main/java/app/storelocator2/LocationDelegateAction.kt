package app.storelocator2

import ru.av.feature.seltafen.presentation.LocationUiDelegateAction as LocationAction

/** Оборачиваем событие SeltaFen */
data class SeltaFenAction(val action: LocationAction) : LocationEvent()
