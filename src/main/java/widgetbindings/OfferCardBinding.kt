package widgetbindings

import android.view.View
import androidx.viewbinding.ViewBinding

/**
 * The views of the home feed's delivery block (view_delivery_block_widget), as DeliveryBlockWidgetView finds them; the last
 * argument is the merged binding's kind (6, the delivery block).
 */
class OfferCardBinding(
    private val rootView: View,
    @JvmField val guidelineBottom: View,
    @JvmField val guidelineEnd: View,
    @JvmField val guidelineStart: View,
    @JvmField val guidelineTop: View,
    @JvmField val recyclerView: View,
    @JvmField val textViewAddress: View,
    @JvmField val kind: Int,
) : ViewBinding {

    override fun getRoot(): View = rootView
}
