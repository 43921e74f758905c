package app.bravelin

/**
 * The legacy listener of the error stub's button (`BraveLinView.braveLinViewListener`). The cart
 * screen is the one that listens; the click also reaches the view's actionProcessor.
 */
interface BraveLinListener {
    fun onEmptyStubButtonClick()
}
