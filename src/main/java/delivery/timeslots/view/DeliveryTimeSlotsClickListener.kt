/*
 * Turns a click into one of three fixed actions sent to the fragment's actionProcessor, chosen by
 * the kind given at construction. A kind of 0 sends PrimaryAction and 1 sends SecondaryAction. Any
 * other value sends TertiaryAction, and the clicked view is never inspected.
 */
package delivery.timeslots.view

import android.view.View
import app.checkout3.PrimaryAction
import app.checkout3.SecondaryAction
import app.checkout3.TertiaryAction
import ru.av.feature.deliverytypes.screens.deliverytimeslot.view.DeliveryTimeSlotsFragment

internal class DeliveryTimeSlotsClickListener(
    private val fragment: DeliveryTimeSlotsFragment,
    private val kind: Int,
) : View.OnClickListener {

    override fun onClick(v: View) {
        when(kind) {
            0 -> {
                fragment.actionProcessor.handle(PrimaryAction)
            }
            1 -> {
                fragment.actionProcessor.handle(SecondaryAction)
            }
            else -> {
                fragment.actionProcessor.handle(TertiaryAction)
            }
        }
    }
}
