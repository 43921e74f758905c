/*
 * An edit text that formats input through a mask and can show a tap-to-clear icon at its end.
 * Setting inputMask or valueListener rebuilds the text watchers: a mask yields an InputMaskWatcher
 * wired to the listener, and no mask yields a FallbackWatcher. Clear-icon visibility is recomputed
 * on focus changes and whenever clearIconEnabled is set. The icon shows only with the option on,
 * some text and focus.
 */
package app.ui.mask

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import ru.av.vkusomania.R
import widget.CompoundDrawables

/**
 * Field with applied mask.
 */
abstract class MaskedEditText(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : AppCompatEditText(context, attrs, defStyleAttr) {

    /**
     * Every assignment, even of the same value, replaces the current watcher, and null switches to
     * a fallback watcher.
     */
    var inputMask: String? = null
        set(value) {
            field = value
            updateTextWatchers()
        }

    var clearIconEnabled: Boolean = false
        set(value) {
            field = value
            updateClearIconVisibility()
        }

    /**
     * Only the mask watcher receives this listener, so with no mask it is never called.
     */
    var valueListener: ((extractedValueComplete: Boolean, value: String?, inputValue: String?) -> Unit)? =
        null
        set(value) {
            field = value
            updateTextWatchers()
        }

    /**
     * The setter swaps the end compound drawable, so an icon given through setUpClearIcon appears
     * only on the next visibility update.
     */
    var clearIconVisible: Boolean = false
        private set(value) {
            field = value
            CompoundDrawables.update(this, end = if (value) clearIcon else null)
        }

    private var clearIcon: Drawable? = null
    private var maskWatcher: InputMaskWatcher? = null
    private var fallbackWatcher: FallbackWatcher? = null

    init {
        if (attrs != null) {
            val typedArray =
                context.obtainStyledAttributes(attrs, R.styleable.MaskedEditText, defStyleAttr, 0)

            // Styleable index 2 is read as the mask, 1 as the icon drawable and 0 as the enabled
            // flag.
            if (typedArray.hasValue(2)) {
                inputMask = typedArray.getString(2)
            }

            val clearIconDrawable = ContextCompat.getDrawable(context, R.drawable.ic_16_cross)
            // Without an icon attribute the default cross drawable is used, and with no attrs at
            // all clearIcon stays null.
            clearIcon = if (typedArray.hasValue(1)) {
                typedArray.getDrawable(1)
            } else {
                clearIconDrawable
            }

            clearIconEnabled = if (typedArray.hasValue(0)) {
                typedArray.getBoolean(0, false)
            } else {
                false
            }

            typedArray.recycle()
        }

        // This kind 1 FallbackWatcher is never stored, so updateTextWatchers cannot remove it and
        // it stays attached alongside whichever watcher is current.
        addTextChangedListener(FallbackWatcher(this, 1))
    }

    /**
     * Установить иконку очистки
     */
    fun setUpClearIcon(iconDrawable: Drawable) {
        this.clearIcon = iconDrawable
    }

    /**
     * Обновить обработчики изменений
     */
    private fun updateTextWatchers() {
        // Detaching the previous watchers first means each rebuild leaves only its new mask or
        // fallback watcher attached.
        maskWatcher?.let(::removeTextChangedListener)
        fallbackWatcher?.let(::removeTextChangedListener)

        if (inputMask != null) {
            maskWatcher = InputMaskWatcher(
                inputMask!!,
                this,
                valueListener?.let { ValueListenerHolder(it) }
            )
            addTextChangedListener(maskWatcher)
        } else {
            fallbackWatcher = FallbackWatcher(this, 0)
            addTextChangedListener(fallbackWatcher)
        }
    }

    /**
     * Обновление видимости кнопки очистки
     */
    internal fun updateClearIconVisibility() {
        val hasText = text.isNullOrEmpty().not()
        clearIconVisible = clearIconEnabled && hasText && isFocused
    }

    override fun onFocusChanged(focused: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        updateClearIconVisibility()
        super.onFocusChanged(focused, direction, previouslyFocusedRect)
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        val x = event?.x ?: 0f
        // A tap is a clear tap when x lies in the end area, so for a 300 px field with 48 px total
        // end padding, any x of 252 or more counts.
        val clearTapped = clearIconVisible && x >= width - totalPaddingEnd
        // Only ACTION_UP clears; down and move events in the icon area still go to super.
        if (clearTapped && event?.action == MotionEvent.ACTION_UP) {
            text?.clear()
            return true
        }
        return super.onTouchEvent(event)
    }

}
