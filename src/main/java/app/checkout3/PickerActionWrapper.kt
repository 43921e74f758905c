/*
 * Wraps a DeliveryTypesAction so it can travel as an Action2; as a data class it is equal whenever
 * the wrapped actions are equal.
 */
package app.checkout3

import app.events2.Action2
import pickeraction.DeliveryTypesAction

data class PickerActionWrapper(
    val action: DeliveryTypesAction
) : Action2
