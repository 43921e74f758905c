package app.payment3

/** The payment SDK's data, as its view models are built with it. */
interface SPayDataContract
