package app.user.profile

import app.address.geocode.TaskRunnable
import app.user.model.Option
import app.util2.ObfuscatedHelpers
import processing.StateProcessor
import reactive.operators.Completion

class UserDataProcessors(
    val profileProcessor: StateProcessor,
    val userPointsProcessor: StateProcessor,
    val userAddressesProcessor: StateProcessor,
    val userIdProcessor: StateProcessor,
) {

    /**
     * Each update wraps a TaskRunnable around this object and its input, returning a Completion
     * instead of applying the change directly.
     */
    fun updateAddresses(addresses: List<*>?): Completion =
        ObfuscatedHelpers.newCheckedInstance(TaskRunnable(20, this, addresses), 2, "fromAction(...)")

    fun updatePoints(userPoints: Option): Completion =
        ObfuscatedHelpers.newCheckedInstance(TaskRunnable(21, this, userPoints), 2, "fromAction(...)")
}
