package app.delivery4

/** The delivery type that the user has chosen (or the unavailable / empty source while none is). */
typealias SelectedDeliveryType = delivery4.DeliveryType
