package app.location

import app.db.DefaultValues
import location.Coordinates

/** Where the screens centre when the device's location can't be had: Moscow's centre. */
fun defaultCoordinates(): Coordinates = DefaultValues.moscowLocation()
