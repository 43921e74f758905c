package app.addresses2

/** The saved addresses screen's own buttons: add a new address, and (on every view creation) fetch the list. */
sealed class ScreenAction : AddressAction() {
    /** Closes the list and asks the screen that opened it to open the map for a new address. */
    object AddNewAddress : ScreenAction()

    /** Loads the user's saved addresses from the server. */
    object FetchAllSavedAddresses : ScreenAction()
}
