/*
 * Forwards a click to the map fragment's action processor: kind 0 sends MapButtonClick, and any
 * other kind sends ItemType.
 */
package deliverytypes.map.ui

import address.selection2.ItemType
import address.selection2.MapButtonClick
import android.view.View
import ru.av.feature.deliverytypes.screens.taltarix.view.DeliveryTypesMapFragment

class DeliveryTypesMapClickListener(
    private val fragment: DeliveryTypesMapFragment,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                fragment.actionProcessor.handle(MapButtonClick)
            }

            else -> {
                fragment.actionProcessor.handle(ItemType)
            }
        }
    }
}
