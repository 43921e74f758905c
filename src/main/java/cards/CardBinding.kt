package cards

import android.view.View
import androidx.viewbinding.ViewBinding

/** The feedback block's views, as FeedbackView finds them in view_feedback ([kind] 8). */
class CardBinding(
    private val rootView: View,
    val buttonNegative: View,
    val buttonPositive: View,
    val buttonSuggestImprovement: View,
    val textViewFeedbackTitle: View,
    val textViewRecommendNotification: View,
    val kind: Int,
) : ViewBinding {
    override fun getRoot(): View = rootView
}
