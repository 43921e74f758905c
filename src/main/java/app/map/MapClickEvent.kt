package app.map

/** A tap on the map: a marker or a cluster. */
sealed class MapClickEvent : MapControllerAction
