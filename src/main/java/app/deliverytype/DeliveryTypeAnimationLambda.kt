package app.deliverytype

import navigation.NavigationHelper
import ru.av.vkusomania.R
import ru.av.widget.togglebutton.deliverytype.DeliveryTypeToggle
import skeleton.Skeleton

/**
 * The receiver is the Skeleton, so bare hide() and show() act on it. The toggle is reached through
 * the outer labeled receiver.
 */
typealias DeliveryTypeAnimationLambda = Skeleton.() -> Unit

/**
 * Animation step for [DeliveryTypeToggle]: variant 0 hides the skeleton and then fills the
 * background, any other variant clears the background and then shows the skeleton.
 */
fun DeliveryTypeToggle.deliveryTypeAnimationLambda(variant: Int): DeliveryTypeAnimationLambda = {
    val toggle = this@deliveryTypeAnimationLambda
    when (variant) {
        0 -> {
            hide()
            toggle.setBackgroundColor(
                NavigationHelper.getColor(R.color.delivery_time_type_background_color, toggle.context)
            )
        }
        else -> {
            toggle.setBackgroundColor(NavigationHelper.getColor(R.color.transparent, toggle.context))
            show()
        }
    }
}
