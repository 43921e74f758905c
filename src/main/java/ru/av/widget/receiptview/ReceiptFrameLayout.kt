/*
 * Draws a filled receipt-shaped outline behind its children. The outline is a rectangle inset by
 * padding, split at a middle line into a top path and a bottom path, each with a row of
 * half-circle notch arcs along its outer edge. onMeasure stores the inset rectangle, and onDraw
 * rebuilds both paths from it on every draw, so the shape follows the latest measure. When
 * shadowRadius is positive, the paths are first painted into an alpha-only bitmap, blurred with
 * RenderScript's ScriptIntrinsicBlur and drawn. The paths are then painted on top in
 * circleBackgroundColor.
 */
package ru.av.widget.receiptview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import android.util.AttributeSet
import android.widget.FrameLayout
import ru.av.vkusomania.R
import kotlin.jvm.JvmOverloads

class ReceiptFrameLayout @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet?,
) : FrameLayout(context, attrs, 0) {

  private val topPath = Path()
  private val bottomPath = Path()

  /**
   * Both paints are lazy and declared above init because the circleBackgroundColor setter, which
   * runs from init, already reads paintCircle.
   */
  private val circlePaintLazy = lazy {
    Paint(Paint.ANTI_ALIAS_FLAG).apply {
      color = Color.WHITE
      style = Paint.Style.FILL
    }
  }
  private val shadowPaintLazy = lazy { Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL } }

  private var shadowRadius = 0f

  private val notchRadius: Float
  private val notchSpacing: Float
  private val padding: Float
  private var shadowBitmap: Bitmap? = null

  var circleBackgroundColor: Int = Color.WHITE
    set(value) {
      field = value
      paintCircle.color = value
      invalidate()
    }

  private val paintCircle get() = circlePaintLazy.value
  private val paintShadow get() = shadowPaintLazy.value

  private val bounds = Rect()

  private val outlineRect = RectF()

  init {
    val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ReceiptView, 0, 0)
    shadowRadius = typedArray.getDimension(3, 0f)
    notchRadius = typedArray.getDimension(1, 0f)
    notchSpacing = typedArray.getDimension(0, 0f)
    // read but not used
    typedArray.getDimension(5, 0f)
    circleBackgroundColor = typedArray.getColor(2, circleBackgroundColor)
    // Padding defaults to the uncapped shadow radius, which leaves room for the blur around the
    // shape.
    padding = typedArray.getDimension(4, shadowRadius)
    val shadowColor = typedArray.getFloat(6, 0.5f)

    typedArray.recycle()

    // ScriptIntrinsicBlur accepts radii only up to 25, so larger values are capped. The alpha
    // below turns 0.5 into 127.
    shadowRadius = shadowRadius.coerceAtMost(25f)
    paintShadow.alpha = (shadowColor.coerceAtMost(1f) * 255).toInt()
    setWillNotDraw(false)
  }

  fun buildPath(top: Boolean) {
    val left = outlineRect.left
    val right = outlineRect.right
    val topMedium = outlineRect.top
    val bottomMedium = outlineRect.bottom
    // Half the rectangle's height, used as the y where the top path ends and the bottom path
    // begins.
    val mediumVertical = (bottomMedium - topMedium) / 2

    if (top) {
      topPath.moveTo(left, topMedium)
      topPath.lineTo(left, topMedium)
      addNotches(topPath, left, topMedium, right, top)
      topPath.lineTo(right, topMedium)
      topPath.lineTo(right, mediumVertical)
      topPath.lineTo(left, mediumVertical)
      topPath.lineTo(left, topMedium)
    } else {
      bottomPath.moveTo(left, mediumVertical)
      bottomPath.lineTo(left, mediumVertical)
      bottomPath.lineTo(left, bottomMedium)
      addNotches(bottomPath, left, bottomMedium, right, top)
      bottomPath.lineTo(right, bottomMedium)
      bottomPath.lineTo(right, mediumVertical)
      bottomPath.lineTo(left, mediumVertical)
      bottomPath.lineTo(left, bottomMedium)
    }
  }

  fun addNotches(path: Path, left: Float, top: Float, right: Float, isUp: Boolean) {
    val chord = notchRadius * 2 + notchSpacing
    // For example, width 300 with notchRadius 10 and notchSpacing 10 gives a chord of 30, 10
    // notches, a gap of 30 and centres at left+15, left+45 and so on. A width under one chord
    // gives 0 notches, and no arc is added.
    val notches = ((right - left) / chord).toInt()
    val notchGap = (right - left) / notches

    // Each arc starts at 180 degrees, its left point. A negative sweep traces the lower half,
    // which lies inside the body on the top edge, and a positive sweep traces the upper half for
    // the bottom edge.
    val angle = if (isUp) -180f else 180f

    for (i in 0 until notches) {
      val centerX = left + i * notchGap + notchGap / 2

      val startX = centerX - notchRadius
      val startY = top - notchRadius

      val endX = centerX + notchRadius
      val endY = top + notchRadius

      path.addArc(startX, startY, endX, endY, 180f, angle)
    }
  }

  override fun onDraw(canvas: Canvas) {
    super.onDraw(canvas)

    topPath.reset()
    bottomPath.reset()
    buildPath(true)
    buildPath(false)

    if (shadowRadius > 0f && !isInEditMode) {
      val width = width
      val height = height

      shadowBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ALPHA_8).apply { eraseColor(Color.TRANSPARENT) }

      with(Canvas(shadowBitmap!!)) {
        drawPath(topPath, paintShadow)
        drawPath(bottomPath, paintShadow)
      }

      // The RenderScript context, script and allocations are all created and destroyed within this
      // draw, and the blurred result is copied back into the same bitmap.
      val paint = RenderScript.create(context)
      val scriptIntrinsic = ScriptIntrinsicBlur.create(paint, Element.U8(paint))

      val alloc = Allocation.createFromBitmap(paint, shadowBitmap)
      val outAlloc = Allocation.createTyped(paint, alloc.type)

      scriptIntrinsic.setRadius(shadowRadius)
      scriptIntrinsic.setInput(alloc)

      scriptIntrinsic.forEach(outAlloc)
      outAlloc.copyTo(shadowBitmap)

      alloc.destroy()
      outAlloc.destroy()
      scriptIntrinsic.destroy()
      paint.destroy()

      shadowBitmap?.let { canvas.drawBitmap(it, 0f, 0f, null) }
    }

    // Painted after the shadow, so the shape sits on top of its own blur.
    canvas.drawPath(topPath, paintCircle)
    canvas.drawPath(bottomPath, paintCircle)
  }

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec)

    val width = measuredWidth
    val height = measuredHeight

    bounds.set(0, 0, width, height)
    outlineRect.set(
      bounds.left + padding,
      bounds.top + padding,
      bounds.right - padding,
      bounds.bottom - padding
    )
  }
}
