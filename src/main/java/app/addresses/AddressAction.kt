package app.addresses

import app.events2.Action2

/** An action of the address book screen (set default, delete, ...). */
sealed class AddressAction : Action2

/** The add button or the empty stub's button: the address map opens with no address. */
object AddAddress : AddressAction()

/** Reload the list; [loading] tells whether the refresh spinner shows meanwhile. */
data class LoadAddresses(val loading: Boolean) : AddressAction()
