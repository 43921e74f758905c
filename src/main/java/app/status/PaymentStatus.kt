package app.status

/** How the payment SDK's pay call ended (its kinds, such as a fraud check's denial, extend it). */
abstract class PaymentStatus
