/*
 * Forwards a click to the view model of CustomerInStoreFragment as one of three actions, chosen by
 * the index given at construction.
 */
package selvodor.listeners

import android.view.View
import app.notification.state.PrimaryAction
import app.notification.state.SecondaryAction
import app.notification.state.TertiaryAction
import ru.av.feature.selvodor.screens.splash.view.CustomerInStoreFragment

// The index picks which action a click hands to the fragment's view model.
class CustomerInStoreClickListener(
    val fragment: CustomerInStoreFragment,
    val clickListenerType: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        // 0 sends PrimaryAction, 1 sends SecondaryAction, and any other value, such as 2 or -1,
        // sends TertiaryAction.
        when (clickListenerType) {
            0 -> fragment.viewModel.handle(PrimaryAction)
            1 -> fragment.viewModel.handle(SecondaryAction)
            else -> fragment.viewModel.handle(TertiaryAction)
        }
    }
}
