/*
 * Forwards a click to the map fragment's action processor: index 0 sends the my-location action
 * and any other index sends confirm.
 */
package app.addressmap.ui

import address.selection.AddressMapAction
import android.view.View
import ru.av.feature.address.map.screens.map.view.AddressMapFragment

class MapActionClickListener(
    val fragment: AddressMapFragment,
    val actionIndex: Int,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (actionIndex) {
            0 -> fragment.actionProcessor.handle(AddressMapAction.MY_LOCATION_CLICK)
            else -> fragment.actionProcessor.handle(AddressMapAction.CONFIRM_CLICK)
        }
    }
}
