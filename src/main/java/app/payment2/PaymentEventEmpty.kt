package app.payment2

/** The payment method list's toggle of the other payment methods: an event with no method. */
object PaymentEventEmpty : PaymentEvent()
