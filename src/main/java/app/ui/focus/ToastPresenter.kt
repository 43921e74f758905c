package app.ui.focus

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

/**
 * Shows [toastView] as a tooltip against [anchor] (above it for TooltipPosition.TOP, else below), [showDelay] ms after it
 * is asked to (its caller posts [show] with that delay); nothing shows once the [activity] is gone.
 */
class ToastPresenter(private val activity: Activity?, private val anchor: View) {
    val toastView = ToastView(anchor.context)
    var showDelay = 0L

    fun show() {
        if (activity == null || activity.isFinishing || !anchor.isAttachedToWindow) return
        toastView.hide()
        val window = PopupWindow(toastView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        toastView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        val yOffset = if (toastView.position == TooltipPosition.TOP) -(anchor.height + toastView.measuredHeight) else 0
        window.showAsDropDown(anchor, 0, yOffset)
        toastView.window = window
        if (toastView.autoHide) anchor.postDelayed({ toastView.hide() }, toastView.duration)
    }
}
