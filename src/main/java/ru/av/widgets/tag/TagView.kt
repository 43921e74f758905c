/*
 * Shows a text tag whose text, colors and visibility come from a TagViewUiModel, with an optional
 * rounded outline drawn over its content. The corner radius, outline width and outline colors are
 * read once from XML attributes in init. drawableStateChanged then updates the outline color for
 * the current state, and onDraw strokes the outline only when its width is positive.
 */
package ru.av.widgets.tag

import app.util.view.ViewUtils2
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.isVisible
import app.ui.args.TagViewUiModel
import ru.av.vkusomania.R

internal class TagView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs, 0) {
    private val strokePaint = Paint().apply {
        style = Paint.Style.STROKE
    }
    private var cornerRadius: Float = 0f
    private var strokeColors: ColorStateList? = null

    var uiModel: TagViewUiModel? = null
        set(value) {
            field = value

            setText(value?.text)
            // A null textColor or backgroundColor leaves the current color in place, so a reused
            // view keeps colors from an earlier model.
            value?.textColor?.let { setTextColor(it) }
            value?.backgroundColor?.let { setBackgroundColor(it) }
            // The tag is shown only when a model is set and its isVisible is true; a null model
            // hides it.
            isVisible = value?.isVisible == true
        }

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.TagView, 0, 0)

        if (typedArray.hasValue(R.styleable.TagView_android_radius)) {
            cornerRadius = typedArray.getDimension(R.styleable.TagView_android_radius, cornerRadius)
        }
        if (typedArray.hasValue(R.styleable.TagView_strokeWidth)) {
            strokePaint.strokeWidth = typedArray.getDimension(R.styleable.TagView_strokeWidth, 0f)
        } else {
            // Zero width turns the outline off, because onDraw skips drawing when the width is not
            // positive.
            strokePaint.strokeWidth = 0f
        }
        if (typedArray.hasValue(R.styleable.TagView_strokeColors)) {
            strokeColors = typedArray.getColorStateList(R.styleable.TagView_strokeColors)
        }
        ViewUtils2.applyCornerRadius(this, cornerRadius)
        typedArray.recycle()
        includeFontPadding = false
    }

    override fun drawableStateChanged() {
        super.drawableStateChanged()
        strokeColors?.let {
            // This runs on every drawable state change, such as pressed or disabled, so the
            // outline tracks the view's state. It falls back to the list's default color when no
            // state matches.
            strokePaint.color = it.getColorForState(drawableState, it.defaultColor)
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (strokePaint.strokeWidth > 0) {
            // The stroke is centered on the view's edges, so only its inner half lies within the
            // view's bounds.
            canvas.drawRoundRect(0f, 0f, measuredWidth.toFloat(), measuredHeight.toFloat(), cornerRadius, cornerRadius, strokePaint)
        }
    }
}
