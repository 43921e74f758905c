package app.checkout.state

import app.events2.Action2

/** The applied promo code's delete icon was tapped: the code is taken off the cart. */
object DeletePromoCodeAction : Action2

/** The checkout's back button was tapped. */
object BackAction : Action2
