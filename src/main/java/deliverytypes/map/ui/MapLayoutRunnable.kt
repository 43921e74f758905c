/*
 * Pads the map by the input layout's height once that height is known. Kind 0 schedules a kind 1
 * copy to run once, just before layoutInput's next draw. Kind 1 sets the map padding, refreshes
 * the focus rect, and pads the bottom of the centre view.
 */
package deliverytypes.map.ui

import android.view.ViewGroup
import app.map.MapPadding
import androidx.core.view.OneShotPreDrawListener
import androidx.core.view.updatePadding
import ru.av.vkusomania.databinding.FragmentDeliveryTypesMapBinding as DeliveryTypesMapBinding
import ru.av.feature.deliverytypes.screens.taltarix.view.DeliveryTypesMapFragment
import kotlin.math.roundToInt

class MapLayoutRunnable(
    @Suppress("UNUSED_PARAMETER") group: ViewGroup,
    private val binding: DeliveryTypesMapBinding,
    private val fragment: DeliveryTypesMapFragment,
    private val kind: Int,
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                OneShotPreDrawListener.add(
                    binding.layoutInput,
                    MapLayoutRunnable(
                        binding.layoutInput,
                        binding,
                        fragment,
                        1
                    )
                )
            }

            else -> {
                val layoutHeight = binding.layoutInput.height
                // The padding is the height plus twice 175. For example, a height of 200 gives
                // 550, and the centre view's bottom padding then gets back 550 − 350 = 200.
                val padding = (layoutHeight + 175f * 2f).roundToInt()
                fragment.mapController.run {
                    this.padding = MapPadding(350f, 175f, padding.toFloat(), 175f)
                    updateFocusRect()
                }
                val mapCenter = binding.viewMapCenter
                mapCenter.updatePadding(bottom = (padding - 175f * 2f).roundToInt())
            }
        }
    }
}
