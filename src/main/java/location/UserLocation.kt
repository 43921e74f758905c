package location

/** Marks a location request that the user made (the my-location button), not the screen on its own. */
object UserLocation
