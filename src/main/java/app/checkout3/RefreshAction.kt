/*
 * Exits the view model's router without resetting the stack when called; both id branches do the
 * same.
 */
package app.checkout3

import extensions.exit
import kotlin.jvm.internal.Lambda

internal class RefreshAction(val viewModel: DeliveryTimeSlotViewModel, val id: Int) : Lambda<Unit>(0), Function0<Unit> {
    fun run() {
        when (id) {
            0 -> {
                viewModel.router.exit(resetStack = false)
            }
            else -> {
                viewModel.router.exit(resetStack = false)
            }
        }
    }

    override fun invoke() {
        run()
    }
}
