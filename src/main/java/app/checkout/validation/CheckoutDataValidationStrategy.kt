package app.checkout.validation

/** The checkout's rules for each of its sections, applied to an edit. */
typealias CheckoutDataValidationStrategy = CompositeValidationStrategy
