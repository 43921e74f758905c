package app.ui.input

import androidx.core.content.ContextCompat

import android.graphics.drawable.Drawable
import android.view.GestureDetector
import android.view.MotionEvent
import analytics.ImageLoader2
import ru.av.vkusomania.R
import ru.av.widgets.inputview.InputView

/**
 * Стратегия поля ввода с иконкой метки слева и кнопкой «очистить», которая отображается,
 * когда поле в фокусе и содержит текст.
 */
internal class ClearButtonFeature: SingleLineTextStrategy(), GestureDetector.OnGestureListener {

    private var pinIcon: Drawable? = null
    private var clearIcon: Drawable? = null

    /**
     * Gesture callbacks other than single tap go to this default listener, which does nothing and
     * returns false.
     */
    private val gestureListener: GestureDetector.SimpleOnGestureListener =
        GestureDetector.SimpleOnGestureListener()

    private var gestureDetector: GestureDetector? = null

    /**
     * The clear icon sits in the end slot only while the field has focus and non-empty text. The
     * other three slots are kept as they are.
     */
    private fun updateClearButton() {
        val view = editText ?: return
        val hasText = !view.text.isNullOrEmpty()
        val shouldShow = view.hasFocus() && hasText
        val drawables = view.compoundDrawables
        val hasClear = drawables[2] != null

        // Returns early when the end slot already matches, so drawables are not reset needlessly.
        if (hasClear == shouldShow) return

        view.setCompoundDrawables(
            drawables[0],
            drawables[1],
            if (shouldShow) clearIcon else null,
            drawables[3]
        )
    }


    override fun onBound() {
        updateClearButton()
    }

    override fun onUnbound() {
        updateClearButton()
    }

    override fun onDown(e: MotionEvent): Boolean {
        return gestureListener.onDown(e)
    }

    override fun onFling(
        e1: MotionEvent?,
        e2: MotionEvent,
        velocityX: Float,
        velocityY: Float
    ): Boolean {
        return gestureListener.onFling(e1, e2, velocityX, velocityY)
    }

    override fun onLongPress(e: MotionEvent) {
        gestureListener.onLongPress(e)
    }

    override fun onScroll(
        e1: MotionEvent?,
        e2: MotionEvent,
        distanceX: Float,
        distanceY: Float
    ): Boolean {
        return gestureListener.onScroll(e1, e2, distanceX, distanceY)
    }

    override fun onShowPress(e: MotionEvent) {
        gestureListener.onShowPress(e)
    }

    override fun onSingleTapUp(e: MotionEvent): Boolean {
        // Unless the clear icon is shown in the end slot, taps are never consumed.
        val drawable = clearIcon?.takeIf { editText?.compoundDrawables?.get(2) === it } ?: return false

        // Нажатие в области иконки очистки у правого края стирает текст
        val drawableRect = drawable.bounds
        // The hit area is the icon and the end padding after it, at the field's right edge, over the
        // full height. For example, width 300, padding 8 and icon 24 give x from 268 to 300.
        val rightBound = (editText?.width ?: 0).toFloat()
        val leftBound = rightBound - (editText?.paddingRight ?: 0) - drawableRect.width()

        if (e.x in leftBound..rightBound && e.y in 0f..(editText?.height ?: 0).toFloat()) {
            editText?.setText("")
            return true
        }

        return false
    }

    override fun detachInputView(inputView: InputView) {
        super.detachInputView(inputView)
        // This object is the detector's listener, so only onSingleTapUp adds its own behaviour.
        gestureDetector = GestureDetector(inputView.context, this)
        pinIcon = ContextCompat.getDrawable(inputView.context, R.drawable.ic_24_pin)
            ?.let { ImageLoader2.withIntrinsicBounds(it) }
        clearIcon = ContextCompat.getDrawable(inputView.context, R.drawable.ic_24_cross)
            ?.let { ImageLoader2.withIntrinsicBounds(it) }

        editText?.apply {
            setPadding(
                resources.getDimensionPixelSize(R.dimen.spacings_12),
                0,
                resources.getDimensionPixelSize(R.dimen.spacings_8),
                0,
            )
            compoundDrawablePadding = context.resources.getDimensionPixelSize(R.dimen.spacings_12)
            // Only the pin icon is set at start. The clear icon is added later by
            // updateClearButton.
            setCompoundDrawables(pinIcon, null, null, null)
        }

        // The detector's result decides whether the touch is consumed. With no detector, the touch
        // passes through.
        editText?.setOnTouchListener { _, event ->
            gestureDetector?.onTouchEvent(event) ?: false
        }
    }
}
