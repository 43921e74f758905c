package app.ui.focus

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.widget.PopupWindow
import androidx.appcompat.widget.AppCompatTextView

/**
 * A tooltip's body: its text in white on [setColor]'s colour with rounded corners ([setCorner], px); [ToastPresenter]
 * shows it against a view on the side [setPosition] gives, and it hides itself after [setDuration] ms when [setAutoHide].
 */
class ToastView(context: Context) : AppCompatTextView(context) {
    private val shape = GradientDrawable()
    var autoHide = false
        private set
    var duration = 0L
        private set
    var position = TooltipPosition.TOP
        private set
    internal var window: PopupWindow? = null

    init {
        setTextColor(Color.WHITE)
        val padding = (8 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding)
        background = shape
    }

    fun setAutoHide(autoHide: Boolean) { this.autoHide = autoHide }

    fun setDuration(duration: Long) { this.duration = duration }

    fun setCorner(radius: Int) { shape.cornerRadius = radius.toFloat() }

    fun setColor(color: Int) { shape.setColor(color) }

    fun setPosition(position: TooltipPosition) { this.position = position }

    /** Takes the tooltip down, if it is up. */
    fun hide() {
        window?.dismiss()
        window = null
    }
}
