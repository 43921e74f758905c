/*
 * Routes a click on the address edit screen to its action processor: kind 0 sends Save, and every
 * other kind value sends Cancel.
 */
package app.address.ui

import address.edit.AddressEditAction
import android.view.View
import ru.av.feature.address.screens.edit.view.AddressEditFragment

class AddressEditClickListener(
    private val fragment: AddressEditFragment,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                fragment.actionProcessor.handle(AddressEditAction.Save)
            }
            else -> {
                fragment.actionProcessor.handle(AddressEditAction.Cancel)
            }
        }
    }
}
