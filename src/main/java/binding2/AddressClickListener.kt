/*
 * Turns a click on an address row's button into an edit event or a delete request for the model
 * captured when the listener was built, sent through the owning holder's action processor.
 */
package binding2

import android.view.View
import app.addresses.EditAddress
import app.addresses.DeleteAddressRequested
import models.MyAddressUiModel

// action 0 edits the address, any other value requests its deletion
class AddressClickListener(
    private val holder: AddressViewHolder,
    private val item: MyAddressUiModel,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                holder.actionProcessor.handle(EditAddress(address = item))
            }
            else -> {
                holder.actionProcessor.handle(DeleteAddressRequested(address = item))
            }
        }
    }
}
