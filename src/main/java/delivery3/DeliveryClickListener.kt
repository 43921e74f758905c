/*
 * Turns a view click into one of three actions sent to the delivery fragment's action processor,
 * chosen by a fixed kind.
 */
package delivery3

import android.view.View

import deliverystate.DefaultAction
import deliverystate.FirstAction
import deliverystate.SecondAction

import ru.av.feature.deliverytypes.screens.delivery.view.DeliveryFragment

// kind selects which action the click sends to the fragment's action processor
internal class DeliveryClickListener(private val fragment: DeliveryFragment, private val kind: Int) : View.OnClickListener{
    override fun onClick(view: View?) {
        // Kind 0 sends FirstAction, 1 sends SecondAction, and any other value, negatives included,
        // falls back to DefaultAction.
        when (kind) {
            0 -> {
                fragment.actionProcessor.handle(FirstAction)
            }

            1 -> {
                fragment.actionProcessor.handle(SecondAction)
            }

            else -> {
                fragment.actionProcessor.handle(DefaultAction)
            }
        }
    }
}
