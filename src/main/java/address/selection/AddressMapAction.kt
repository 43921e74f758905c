package address.selection

import addressmapaction.MapAction

/** The address map's taps: the address field focused (opens the search), my location, confirm. */
enum class AddressMapAction : MapAction {
    SEARCH_FOCUSED,
    MY_LOCATION_CLICK,
    CONFIRM_CLICK,
}
