package location

/**
 * The unit a distance is shown in.
 */
enum class DistanceUnit {
    KILOMETERS,
    METERS
}
