package addressmapaction

import app.events2.Action2

/** An action of the address map screen (its view model is z40.AddressMapPresenter): the location permission's answer, the taps. */
interface MapAction : Action2 {
    object LocationPermissionGrantedEvent : MapAction
    object LocationPermissionDeniedEvent : MapAction
}
