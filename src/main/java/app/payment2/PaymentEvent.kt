package app.payment2

import app.events2.Action2

/** An event of the payment method list (method changed, alert clicked, other methods toggled), as the list hands it to its action processor. */
sealed class PaymentEvent : Action2
