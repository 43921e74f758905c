package app.checkout3

import checkout.delivery.DeliveryTypesAction

/**
 * As a data class, equality follows the wrapped delivery types action.
 */
data class PickerActionWrapper(
    val action: DeliveryTypesAction
) : CheckoutAction()
