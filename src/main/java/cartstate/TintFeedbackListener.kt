package cartstate

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.res.ColorStateList
import android.view.View
import androidx.core.content.ContextCompat
import ru.av.vkusomania.R
import ru.av.widgets.cartstatecontroller.CartStateController

/**
 * The cart controller's tap feedback: for the animation's span [view] takes the error tint (unless
 * it already has the feedback tint), then gets its own tint back.
 */
class TintFeedbackListener(
    private val isRedBackground: Boolean,
    private val view: View,
    private val controller: CartStateController,
    private val restoreTint: Boolean,
    private val target: View,
) : AnimatorListenerAdapter() {

    private var savedTint: ColorStateList? = null

    override fun onAnimationStart(animation: Animator) {
        savedTint = view.backgroundTintList
        if (!isRedBackground) {
            view.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(controller.context, R.color.alert_error))
        }
    }

    override fun onAnimationEnd(animation: Animator) {
        if (!restoreTint) target.backgroundTintList = savedTint
    }
}
