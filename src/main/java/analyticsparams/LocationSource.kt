package analyticsparams

/** Where on the delivery map a place was chosen: a marker on the map or a row of the list. */
enum class LocationSource(val value: String) {
    MAP("map"), LIST("list")
}
