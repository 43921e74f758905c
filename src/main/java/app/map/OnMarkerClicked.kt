package app.map

import location.Coordinates

data class OnMarkerClicked(val location: Coordinates) : MapClickEvent() {
    /**
     * Always null and outside the constructor, so equals compares location only.
     */
    val zoom: Float? = null

    // zoom is part of hashing and the string form even though it is always null
    override fun hashCode(): Int = location.hashCode() * 31 + (zoom?.hashCode() ?: 0)

    override fun toString(): String = "OnMarkerClicked(location=$location, zoom=$zoom)"
}
