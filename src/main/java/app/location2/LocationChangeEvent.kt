package app.location2

import location.Coordinates

/**
 * Событие смены локации.
 * @param location координаты, на которые изменилась локация.
 * @param isMovedByUser признак, что локацию изменил пользователь (true), а не программа (false).
 * @param isRetryChange признак, что это сработал _повтор_ изменении локации.
 */
data class LocationChangeEvent(
    val location: Coordinates,
    val isMovedByUser: Boolean,
    val isRetryChange: Boolean,
)
