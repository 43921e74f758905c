package survey

import android.view.View
import androidx.viewbinding.ViewBinding

/** The views of the order delivery progress (view_order_delivery_progress), found by its view. */
class SurveyBinding(
    private val root: View,
    val imageViewStatusCreated: View,
    val imageViewStatusDelivery: View,
    val imageViewStatusFinished: View,
    val imageViewStatusPackaging: View,
    val viewSegmentFirst: View,
    val viewSegmentSecond: View,
    val viewSegmentThird: View,
) : ViewBinding {
    override fun getRoot(): View = root
}
