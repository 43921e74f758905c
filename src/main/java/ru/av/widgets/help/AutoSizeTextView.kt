package ru.av.widgets.help

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import ru.av.vkusomania.R

/**
 * Shrinks its text until the longest space-separated word fits on one line of the measured width.
 */
class AutoSizeTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs, 0) {

    /**
     * Defaults of 12sp min, 20sp max and 1sp step, stored in pixels. XML attributes override them
     * in init.
     */
    private var minTextSize = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_SP,
        12F,
        context.resources.displayMetrics
    )
    private var maxTextSize = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_SP,
        20F,
        context.resources.displayMetrics
    )
    private var stepSize = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_SP,
        1F,
        context.resources.displayMetrics
    )

    init {
        // Attribute indices within R.styleable.AutoSizeTextView: 2 = min size, 1 = max size, 0 = step
        context.obtainStyledAttributes(
            attrs,
            R.styleable.AutoSizeTextView,
            0,
            0
        ).apply {
            minTextSize = if (hasValue(2)) {
                getDimension(2, minTextSize)
            } else {
                minTextSize
            }

            maxTextSize = if (hasValue(1)) {
                getDimension(1, maxTextSize)
            } else {
                maxTextSize
            }

            stepSize = if (hasValue(0)) {
                getDimension(0, stepSize)
            } else {
                stepSize
            }
        }.recycle()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Empty text gives a single "" word, which measures 0, so the loop is skipped and
        // maxTextSize is used.
        val maxTextString = text.toString().split(" ").maxByOrNull { it.length } ?: ""
        val context = context
        val measureSpecWidth = View.MeasureSpec.getSize(widthMeasureSpec)
        var newTextSize = maxTextSize
        paint.textSize = newTextSize
        // The first check uses maxTextSize. Each pass lowers the size by one step. It
        // stops once the word fits or the size is no longer above the minimum, so it can end up to
        // one step below minTextSize.
        while (paint.measureText(maxTextString) > measureSpecWidth && newTextSize > minTextSize) {
            newTextSize -= stepSize
            paint.textSize = newTextSize
        }
        // textSize is set in sp, so the pixel size is converted back. For example, 40px at
        // scaledDensity 2 becomes 20sp.
        val spValue = newTextSize / context.resources.displayMetrics.scaledDensity

        textSize = spValue
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
}
