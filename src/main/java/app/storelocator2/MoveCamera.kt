package app.storelocator2

import location.Coordinates

/** Двигаем камеру к определенной позиции */
data class MoveCamera(val location: Coordinates, val zoom: Float?) : LocationUiAction()
