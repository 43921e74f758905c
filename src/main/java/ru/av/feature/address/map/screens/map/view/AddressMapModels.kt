package ru.av.feature.address.map.screens.map.view

import address.selection.AddressMapAction
import address.selection.AddressMapEffect
import addressmapaction.MapAction
import addressmapmodel.AddressUI
import app.effects2.ErrorHandlerBinder
import app.events2.Action2
import app.module.Effect
import errors.ErrorHandlerDelegate

/** The address map's state: the address under the marker (none until the point resolves) and the other addresses near it. */
data class MapState(
    val selectedAddress: AddressUI?,
    val hintItems: List<AddressUI>,
)

/** The effects the address map's fragment observes. */
typealias MapEffect = Effect

/** A failed call of the map (the geocoding, the device's location): shown as the screen's error, with a retry. */
class ErrorEffect(val throwable: Throwable, val retry: (() -> Unit)?) : AddressMapEffect

/** The fragment's taps, under the names it gives them. */
@JvmField
val UserActionGetMyLocationHit: MapAction = AddressMapAction.MY_LOCATION_CLICK

@JvmField
val UserActionConfirmAddressSelectionHit: MapAction = AddressMapAction.CONFIRM_CLICK

/** A tapped address of the hint carousel (the carousel's [HintClicked]). */
class UserActionHintSelected(val hintAction: Action2) : MapAction

/** Shows the map's error through the screen's error handler, whose alerts the delegate shows. */
fun ErrorHandlerDelegate.onChanged(effect: ErrorEffect) {
    (this as ErrorHandlerBinder).errorHandlerViewModelDelegate.showError(effect.throwable, effect.retry)
}
