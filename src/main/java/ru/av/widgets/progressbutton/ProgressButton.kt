/*
 * A MaterialButton that shows a loading state by swapping its label for a single space carrying a
 * span that draws an animated circular spinner. While loading it also disables itself and adds
 * state_in_progress to its drawable state. The spinner's colour, radius and stroke width come from
 * styled attributes, with resource defaults. startProgress stores the label and stopProgress puts
 * back either that label or a new text, so the two are meant to be called in that order. The
 * spinner animates while the view is attached and visible, through the drawable callback and
 * invalidateDrawable.
 */
package ru.av.widgets.progressbutton

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.text.style.DynamicDrawableSpan
import android.util.AttributeSet
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import com.google.android.material.button.MaterialButton
import androidx.core.content.ContextCompat
import kotlin.math.roundToInt
import ru.av.vkusomania.R
import app.ui.text.StyledTextBuilder

/** Кнопка с анимацией загрузки. */
open class ProgressButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0,
) : MaterialButton(context, attrs, defStyleAttr) {

    var inProgress = false
    /**
     * Captured by startProgress and cleared by stopProgress after use, so a second stop with no
     * new text leaves the current text as it is.
     */
    private var savedText: CharSequence? = null

    private val progressDrawable: CircularProgressDrawable by lazy { CircularProgressDrawable(context) }
    /**
     * getDrawable returns the shared progressDrawable, so the span paints whatever frame the
     * drawable is on, sized by the bounds set in init.
     */
    private val progressDrawableSpan: DynamicDrawableSpan by lazy {
        object : DynamicDrawableSpan() {
            override fun getDrawable(): Drawable = progressDrawable
        }
    }

    init {
        // The styleable entries are read by position: 0 is radius, 1 is colour and 2 is stroke
        // width.
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.ProgressButton, 0, 0)
        val defaultIndicatorColor = ContextCompat.getColor(context, R.color.accent_secondary)
        progressDrawable.apply {
            // индекс 1 — цвет индикатора
            val indicatorColor = if (attributes.hasValue(1)) {
                attributes.getColor(1, defaultIndicatorColor)
            } else {
                defaultIndicatorColor
            }
            setColorSchemeColors(indicatorColor)
        }

        // индекс 0 — радиус индикатора
        val defaultCenterRadius = attributes.resources.getDimension(R.dimen.progress_button_progress_center_radius)
        progressDrawable.setCenterRadius(
            if (attributes.hasValue(0)) attributes.getDimension(0, defaultCenterRadius) else defaultCenterRadius
        )
        // индекс 2 — толщина линии индикатора
        val defaultStrokeWidth = attributes.resources.getDimension(R.dimen.progress_button_progress_stroke_width)
        progressDrawable.setStrokeWidth(
            if (attributes.hasValue(2)) attributes.getDimension(2, defaultStrokeWidth) else defaultStrokeWidth
        )
        // The ring's stroke lies outside centerRadius, so the square side is twice the radius plus
        // the stroke, rounded; e.g. radius 8 px and stroke 3 px give 2 * (8 + 3) = 22 px.
        val indicatorSize = ((progressDrawable.centerRadius + progressDrawable.strokeWidth) * 2).roundToInt()
        progressDrawable.bounds = Rect(0, 0, indicatorSize, indicatorSize)
        // Every value has been read by this point, so the TypedArray can be returned to the pool.
        attributes.recycle()
    }

    fun startProgress() {
        // The guard keeps a repeated call from overwriting savedText with the spinner text;
        // disabling and the state refresh still run on every call.
        if (!inProgress) {
            inProgress = true

            savedText = text

            // Текст заменяется пробелом со спаном индикатора загрузки.
            text = StyledTextBuilder().apply { appendStyled(" ", progressDrawableSpan) }
            progressDrawable.start()
        }
        isEnabled = false
        // Rebuilds the drawable state so onCreateDrawableState merges in state_in_progress.
        refreshDrawableState()
    }

    /** Readies the button for new content: a spinner left from the old content stops, its text back. */
    fun wrapWithProgress() {
        if (inProgress) stopProgress()
    }

    fun stopProgress(newText: String? = null, isEnabled: Boolean = true) {
        if (inProgress) {
            inProgress = false
            progressDrawable.stop()
        }
        (newText ?: savedText)?.let { text = it }
        savedText = null
        // The explicit this is needed because the parameter shadows the property.
        this.isEnabled = isEnabled
        refreshDrawableState()
    }

    /** The spinner on ([startProgress]) or off ([stopProgress]). */
    fun setLoading(loading: Boolean) = if (loading) startProgress() else stopProgress()

    fun setOnButtonClickListener(listener: () -> Unit) = setOnClickListener { listener() }

    final override fun onCreateDrawableState(extraSpace: Int): IntArray {
        return if (!inProgress) {
            super.onCreateDrawableState(extraSpace)
        } else {
            // One extra slot is reserved so mergeDrawableStates has room to write
            // state_in_progress into the array from super.
            val drawableState = super.onCreateDrawableState(extraSpace + 1)
            mergeDrawableStates(
                drawableState,
                intArrayOf(R.attr.state_in_progress),
            )
        }
    }

    final override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // With the callback set, the spinner's invalidateSelf and scheduling calls reach this
        // view; clearing it on detach drops that reference.
        progressDrawable.callback = this
    }

    final override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        progressDrawable.callback = null
    }

    final override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)

        // The animation only runs when the window is visible and a load is active, which keeps a
        // hidden button from animating.
        if (visibility == VISIBLE && inProgress) {
            progressDrawable.start()
        } else {
            progressDrawable.stop()
        }
    }

    final override fun invalidateDrawable(drawable: Drawable) {
        // Super only repaints drawables the view owns, and the spinner is drawn through the text
        // span, so each animation frame needs a full invalidate.
        super.invalidateDrawable(drawable)

        if (drawable is CircularProgressDrawable) {
            invalidate()
        }
    }
}
