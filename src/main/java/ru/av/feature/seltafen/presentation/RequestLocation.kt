package ru.av.feature.seltafen.presentation

import location.UserLocation

/** Asks the location delegate for the device's location; [data] is [UserLocation] when the user asked. */
class RequestLocation(val data: UserLocation? = null)
