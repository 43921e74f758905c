package ru.av.widgets.blurview

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import app.blur.BitmapProcessor
import app.blur.BlurViewPreDrawListener
import app.blur.ImageProcessingException
import app.blur.RenderScriptBlurEngine

/**
 * Shows a blurred copy of what [viewToBlur] (by default the window's content) draws behind it,
 * under [overlayColor]. The copy is redrawn before each frame by [BlurViewPreDrawListener], which
 * renders [viewToBlur] into a [downSampleFactor]-times smaller bitmap and blurs it with [blurAlgorithm].
 */
class BlurView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs) {

    var blurRadius = 10 * resources.displayMetrics.density
        private set
    var downSampleFactor = 4f
    var overlayColor = 0xAAFFFFFF.toInt()
        set(value) {
            if (field != value) {
                field = value
                invalidate()
            }
        }
    val blurAlgorithm: BitmapProcessor = RenderScriptBlurEngine()
    var viewToBlur: View? = null
    var blurredInput: Bitmap? = null
    var blurredOutput: Bitmap? = null
    var blurCanvas: Canvas? = null
    var needsUpdate = false
    var rootViewDiffers = false
    /** True while [viewToBlur] draws into the blur buffer: this view must not draw itself into it. */
    var blurDisabled = false
    var drawSuppressCount = 0

    private val preDrawListener = BlurViewPreDrawListener(this)
    private val paint = Paint(Paint.FILTER_BITMAP_FLAG)
    private val sourceRect = Rect()
    private val targetRect = Rect()

    fun setBlurRadius(radius: Int) {
        if (blurRadius != radius.toFloat()) {
            blurRadius = radius.toFloat()
            needsUpdate = true
            invalidate()
        }
    }

    fun recycleBitmaps() {
        blurredInput?.recycle()
        blurredInput = null
        blurredOutput?.recycle()
        blurredOutput = null
        blurCanvas = null
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val target = viewToBlur ?: activityContent() ?: return
        viewToBlur = target
        target.viewTreeObserver.addOnPreDrawListener(preDrawListener)
        rootViewDiffers = target.rootView != rootView
        if (rootViewDiffers) target.postInvalidate()
    }

    override fun onDetachedFromWindow() {
        viewToBlur?.viewTreeObserver?.removeOnPreDrawListener(preDrawListener)
        recycleBitmaps()
        blurAlgorithm.release()
        super.onDetachedFromWindow()
    }

    override fun draw(canvas: Canvas) {
        // Drawn into its own blur buffer: stop that pass, which the pre-draw listener catches
        if (blurDisabled) throw ImageProcessingException()
        if (drawSuppressCount > 0) return
        super.draw(canvas)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        targetRect.set(0, 0, width, height)
        blurredOutput?.let {
            sourceRect.set(0, 0, it.width, it.height)
            canvas.drawBitmap(it, sourceRect, targetRect, paint)
        }
        canvas.drawColor(overlayColor)
    }

    private fun activityContent(): View? {
        var ctx: Context? = context
        while (ctx is ContextWrapper) {
            if (ctx is Activity) return ctx.window.decorView
            ctx = ctx.baseContext
        }
        return null
    }
}
