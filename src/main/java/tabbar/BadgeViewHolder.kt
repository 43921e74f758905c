package tabbar

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView

/** The views of one bottom bar tab: its icons, its label and its badge (counter or dot). */
class BadgeViewHolder(
    val imageViewIcon: ImageView,
    val animationViewIcon: LottieAnimationView,
    val animationViewLoading: LottieAnimationView,
    val labelText: TextView,
    val tagViewCounter: View,
    val numberText: TextView,
    val viewIndicatorBadge: View,
) {
    /** The tab's icon animation. */
    val animation: LottieAnimationView get() = animationViewIcon
}
