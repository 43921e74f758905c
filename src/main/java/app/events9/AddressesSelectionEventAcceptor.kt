package app.events9

import app.selection2.SelectionAction

/** Takes the address or store a screen chose, for the screens that wait for the choice. */
interface AddressesSelectionEventAcceptor {
    fun handleEvent(event: SelectionAction)
}
