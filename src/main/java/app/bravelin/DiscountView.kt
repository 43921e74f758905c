package app.bravelin

import app.events2.Action2

/** The two taps of the cart's empty-stub view (`BraveLinCartView`): its cart button and its second (favourites) button. */
enum class DiscountView : Action2 {
    PRIMARY_CLICK,
    SECONDARY_CLICK,
}
