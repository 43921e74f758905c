package app.bravelin

/**
 * The legacy listener of the error stub's button (`BraveLinView.braveLinViewListener`). The cart
 * screen is the one that listens: its click hands `CartAction.EMPTY_STUB_BUTTON_CLICK` to its view model.
 */
interface BraveLinListener {
    fun onEmptyStubButtonClick()
}
