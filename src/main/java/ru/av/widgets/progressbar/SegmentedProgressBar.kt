/*
 * Draws a ring split into maxProgress arcs with gaps between them; the first `progress` arcs use
 * progressPaint and the rest use backgroundPaint. Sizes come from XML attributes and the view's
 * dimensions. onSizeChanged turns the gap length into an angle and derives the sweep of each
 * segment, and onDraw walks around the circle using those values. How each arc is drawn is handed
 * to a ProgressAnimator. That animator is started and stopped with window visibility, and every
 * update it reports triggers a redraw.
 */
package ru.av.widgets.progressbar

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import app.animation2.NoOpAnimator
import app.animation2.ProgressAnimator
import kotlin.math.min
import widgets.Styleables

class SegmentedProgressBar @JvmOverloads constructor(context: Context, attrs: AttributeSet?) : View(context, attrs), ValueAnimator.AnimatorUpdateListener {

    internal val bounds = RectF()

    /**
     * Прогресс (пример при progress = 3, maxProgress = 7 - закрашено 3 сегмента на круге разбитом 7 сегментов)
     */
    var progress: Int = 0
        set(value) {
            field = value
            invalidate()
        }
    var maxProgress: Int = 0
        set(value) {
            field = value
            invalidate()
        }
    var progressBackgroundColor: Int = 0
        set(value) {
            field = value
            // A new Paint is made, so the stroke width is whatever progressSegmentWidth holds at
            // this moment. Changing the width later does not update this paint.
            backgroundPaint = Paint().apply {
                strokeWidth = progressSegmentWidth
                style = Paint.Style.STROKE
                color = value
                isAntiAlias = true
            }
            invalidate()
        }
    var progressColor: Int = 0
        set(value) {
            field = value
            progressPaint = Paint().apply {
                strokeWidth = progressSegmentWidth
                style = Paint.Style.STROKE
                color = value
                isAntiAlias = true
            }
            invalidate()
        }
    var progressSegmentWidth: Float = 0f
        set(value) {
            field = value
            invalidate()
        }
    var segmentsPadding: Float = 0f
        set(value) {
            field = value
            invalidate()
        }
    private var paddingAngle: Float = 0f
    private var segmentSweep = 0f

    init {
        // Обработка аттрибутов
        val typedArray = context.obtainStyledAttributes(attrs, Styleables.SegmentedProgressBar, 0, 0).run {
            // progress and maxProgress come from attribute indices 1 and 0, the stroke width from
            // 5 and the gap from 6. Indices 3 and 4 give the background and progress colors, and
            // missing values become 0.
            progress =
                if(hasValue(1))
                    getInt(1, 0)
                else 0
            maxProgress =
                if(hasValue(0))
                    getInt(0, 0)
                else 0
            progressSegmentWidth =
                if(hasValue(5))
                    getDimension(5, 0f)
                else 0f
            segmentsPadding =
                if(hasValue(6))
                    getDimension(6, 0f)
                else 0f
            progressBackgroundColor =
                if(hasValue(3))
                    getColor(3, 0)
                else 0
            progressColor =
                if(hasValue(4))
                    getColor(4, 0)
                else 0
            // Defaults to -90 degrees. The view is rotated about its pivot, so the 0-degree start
            // of drawArc, at the right, moves to the top of the ring.
            val rotation =
                if(hasValue(2))
                    getFloat(2, -90f)
                else -90f
            recycle()
            rotation
        }
        rotation = typedArray
    }

    private lateinit var backgroundPaint: Paint
    private lateinit var progressPaint: Paint

    init {
        // Rebuilt here because the paints depend on progressSegmentWidth and both colors, which
        // are only set by the attribute block above.
        backgroundPaint = Paint().apply {
            strokeWidth = progressSegmentWidth
            style = Paint.Style.STROKE
            color = progressBackgroundColor
            isAntiAlias = true
        }
        progressPaint = Paint().apply {
            strokeWidth = progressSegmentWidth
            style = Paint.Style.STROKE
            color = progressColor
            isAntiAlias = true
        }
    }

    internal val segmentPath = Path()

    /**
     * Аниматор для прогресса
     */
    var animation: ProgressAnimator = NoOpAnimator()
        set(value) {
            // The new animator is bound to this view and reports updates to it, so each animation
            // frame redraws the ring.
            field = value
            field.setup(this)
            field.setUpdateListener(this)
            invalidate()
        }

    override fun onAnimationUpdate(animation: ValueAnimator) {
        invalidate()
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        // The animation runs only while the window is visible, and stops whenever it is hidden.
        if (visibility == VISIBLE){
            animation.start()
        } else {
            animation.stop()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The listener is removed on detach and restored on attach, so a detached view receives no
        // animation callbacks.
        animation.setUpdateListener(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        animation.setUpdateListener(null)
    }

    /**
     * Отрисовка сегментов
     */
    override fun onDraw(canvas: Canvas) {
        var localTmpAngle = 0f
        // With maxProgress 0 or less the loop does not run and nothing is drawn.
        for(i in 1..maxProgress){
            // Only half a gap comes before the first segment, which leaves the other half after
            // the last one. For example, with 7 segments the ring is covered by 7 gaps plus 7
            // sweeps, 360 degrees in total.
            localTmpAngle += if (i == 1) paddingAngle / 2 else paddingAngle
            val paint = if(i <= progress) progressPaint else backgroundPaint
            segmentPath.reset()
            // The animator gets the segment index, its full sweep and its paint, and chooses the
            // sweep and paint actually drawn.
            animation.draw(i, segmentSweep, paint) { sweep, segmentPaint ->
                canvas.drawArc(bounds, localTmpAngle, sweep, false, segmentPaint)
            }
            localTmpAngle += segmentSweep
        }
    }

    /**
     * Обновление границ границ
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        bounds.apply {
            left = paddingLeft.toFloat()
            top = paddingTop.toFloat()
            right = (w - paddingRight).toFloat()
            bottom = (h - paddingBottom).toFloat()
        }
        // Uses the smaller side of the full view, without padding, as the diameter.
        val circumference = 2 * Math.PI * min(w, h)/2
        paddingAngle = (segmentsPadding/(circumference/360)).toFloat()
        // Example: w=200, h=100 gives a circumference of about 314.16. A segmentsPadding of 10
        // then makes a gap of about 11.46 degrees, and maxProgress 7 leaves each segment about
        // 39.97 degrees. These angles are computed only on a size change, from maxProgress and
        // segmentsPadding as they are at that moment.
        segmentSweep = 360f/maxProgress - paddingAngle
    }
}
