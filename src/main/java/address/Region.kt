package address

import location.Coordinates

/**
 * The regions the shop serves: [id] names the region to the feature-toggle service, [code] is the
 * region code of the network models, and the bounds say which coordinates lie in the region.
 */
enum class Region(
    val id: String,
    val code: String,
    private val south: Double,
    private val north: Double,
    private val west: Double,
    private val east: Double
) {
    MOSCOW("moscow", "az", 54.2, 57.0, 35.1, 40.3),
    SAINT_PETERSBURG("spb", "az_spb", 58.4, 61.4, 27.7, 35.8);

    fun contains(location: Coordinates): Boolean =
        location.latitude in south..north && location.longitude in west..east
}
