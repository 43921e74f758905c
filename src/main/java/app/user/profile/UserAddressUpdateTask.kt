/*
 * Action that updates one of two processors on its owner depending on type. Type 0 takes the
 * latest address list, removes every entry matched by the PinCodeAction built from addressId, and
 * pushes the rest. Any other type pushes addressId itself as the user id.
 */
package app.user.profile

import actions.Action2
import app.lambdas3.PinCodeAction
import app.rx.operators.ValueBox

class UserAddressUpdateTask(
    val owner: UserDataProcessors,
    val addressId: String?,
    val type: Int,
) : Action2 {

    override fun run() {
        when (type) {
            0 -> {
                val addrProcessor = owner.userAddressesProcessor
                val value = addrProcessor.latestValue() as ValueBox<*>?
                val addresses = value?.value as List<*>?
                val currentAddresses: Collection<Any?>
                // With no current list, an empty list is pushed instead of skipping the update.
                if (addresses != null) {
                    // Works on a new mutable list, so the list in the previous box is left
                    // unchanged.
                    val remaining = addresses.toMutableList()
                    remaining.removeIf(FunctionPredicateAdapter(0, PinCodeAction(addressId, 1)))
                    ValueBox.ZERO
                    currentAddresses = remaining
                } else {
                    ValueBox.ZERO
                    currentAddresses = emptyList()
                }
                addrProcessor.push(ValueBox(currentAddresses))
            }
            else -> {
                val userIdProcessor = owner.userIdProcessor
                ValueBox.ZERO
                userIdProcessor.push(ValueBox(addressId))
            }
        }
    }
}
