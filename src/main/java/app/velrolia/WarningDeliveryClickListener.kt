/*
 * Turns a view click into a primary or secondary action on the fragment's view model, chosen by
 * the integer fixed at construction.
 */
package app.velrolia

import android.view.View
import app.events7.PrimaryAction
import app.events7.SecondaryAction
import ru.av.feature.warningdeliverytype.screens.splash.view.WarningDeliveryTypeFragment

class WarningDeliveryClickListener(
    val fragment: WarningDeliveryTypeFragment,
    val clickType: Int,
) : View.OnClickListener {

    // Click type 0 sends the primary action, any other value the secondary one.
    override fun onClick(view: View?) {
        // The clicked view is never read, so a null view acts the same.
        when (clickType) {
            0 -> {
                fragment.viewModel.onAction(PrimaryAction)
            }

            else -> {
                fragment.viewModel.onAction(SecondaryAction)
            }
        }
    }
}
