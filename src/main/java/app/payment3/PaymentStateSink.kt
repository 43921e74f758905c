package app.payment3

/** The payment SDK's store of its state, as its screens' view models take it. */
interface PaymentStateSink : SPayDataContract
