package app.payment3

/** A payment SDK screen's metric event that is logged by its name ([PaymentMethodsEvent]). */
interface ItemType {
    val eventName: String
}
