/*
 * Wraps the option item that was clicked as a UI event.
 */
package app.delivery.state2

import app.model3.OptionItem

data class ElementClicked(
    val element: OptionItem
) : UIEvent()
