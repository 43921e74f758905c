/*
 * Draws a blurred copy of the view behind a BlurView just before each frame. On each pre-draw pass
 * it does one of two things. With a zero radius it drops the blur. Otherwise it sizes down-sampled
 * bitmaps, lets the algorithm prepare for them, paints the source view into the input bitmap at
 * the BlurView's on-screen offset, and has the algorithm write the result into the output bitmap.
 * The BlurView's bitmaps, canvas and needsUpdate flag carry state between passes.
 */
package app.blur

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.ViewTreeObserver
import app.error3.Logger2
import ru.av.widgets.blurview.BlurView

class BlurViewPreDrawListener(val blurView: BlurView) : ViewTreeObserver.OnPreDrawListener {

    override fun onPreDraw(): Boolean {
        val mTempPosition = IntArray(2)

        var performInvalidate = false
        with(blurView) {
            // Kept to detect reallocation, because a new output bitmap means the BlurView must
            // redraw.
            val oldBmp = blurredOutput
            viewToBlur?.takeIf { isShown }
                ?.let { view ->
                    val radius = blurRadius
                    val algorithm = blurAlgorithm

                    // A zero radius means no blur, so the view shows the plain overlay color and
                    // the bitmaps and algorithm resources are freed.
                    val shouldEraseParent = blurRadius == 0f

                    if (shouldEraseParent) {
                        setBackgroundColor(overlayColor)
                        recycleBitmaps()
                        algorithm.release()
                    } else {
                        var downSampleFactor = downSampleFactor
                        var scaledRadius = radius / downSampleFactor
                        // Caps the radius at 25 by down-sampling more instead. For example, radius
                        // 100 with factor 2 gives 50, so the factor becomes 2 * 50 / 25 = 4 and
                        // the radius becomes 25.
                        if (scaledRadius > 25) {
                            downSampleFactor = downSampleFactor * scaledRadius / 25
                            scaledRadius = 25f
                        }
                        // Kept at one pixel or more, since Bitmap.createBitmap rejects zero sizes
                        // for tiny or unmeasured views.
                        val width: Int = (width / downSampleFactor).toInt().coerceAtLeast(1)
                        val height: Int = (height / downSampleFactor).toInt().coerceAtLeast(1)

                        // Stays true while the blur bitmaps are allocated with the current size
                        var bitmapsReady = true
                        // Bitmaps are reallocated on first use or on a size change, and
                        // needsUpdate forces the algorithm to prepare again for the new bitmap.
                        if (blurCanvas == null || blurredOutput?.width != width || blurredOutput?.height != height) {
                            needsUpdate = true
                            recycleBitmaps()
                            try {
                                blurredInput = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                                blurCanvas = blurredInput?.let { Canvas(it) }
                                blurredOutput = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                            } catch (e: OutOfMemoryError) {
                                // Bitmap size too large. Allocation failure is expected.
                                Logger2.error(e)
                                bitmapsReady = false
                            } catch (e: Throwable) {
                                recycleBitmaps()
                                algorithm.release()
                                throw e
                            }
                            // After an allocation failure, partly created bitmaps and algorithm
                            // resources are freed and nothing is drawn this pass.
                            if (!bitmapsReady) {
                                recycleBitmaps()
                                algorithm.release()
                            }
                        }
                        if (bitmapsReady) {
                            if (needsUpdate) {
                                // Stays true when the algorithm cannot handle this bitmap and
                                // radius, which skips drawing until a later pass succeeds.
                                needsUpdate = blurredInput?.let { !algorithm.canProcess(context, it, scaledRadius) } ?: true
                            }
                            if (!needsUpdate) {
                                performInvalidate = blurredOutput !== oldBmp || rootViewDiffers
                                // The array first holds the source view's position and then the
                                // BlurView's, so left and top become their difference. For
                                // example, a source at (0, 100) and a BlurView at (20, 300) give
                                // (20, 200).
                                view.getLocationOnScreen(mTempPosition)
                                val actualWidth = blurView.width
                                val actualHeight = blurView.height
                                var left = -mTempPosition[0]
                                var top = -mTempPosition[1]
                                getLocationOnScreen(mTempPosition)
                                left += mTempPosition[0]
                                top += mTempPosition[1]

                                // Clear input Bitmap and draw blurred view on it
                                blurredInput?.eraseColor(overlayColor and 0xffffff)
                                blurCanvas?.let { canvas ->
                                    val saveCount = canvas.save()
                                    // Both are set only while drawing into the blur canvas, and
                                    // the finally block resets them even when drawing throws.
                                    blurDisabled = true
                                    drawSuppressCount++
                                    try {
                                        blurredInput?.let {
                                            // Shrinks full-size drawing to the bitmap size, then
                                            // shifts it so the BlurView's area lands at the bitmap
                                            // origin.
                                            canvas.scale(
                                                it.width.toFloat() / actualWidth,
                                                it.height.toFloat() / actualHeight
                                            )
                                        }
                                        canvas.translate((-left).toFloat(), (-top).toFloat())
                                        view.background?.run { draw(canvas) }
                                        view.draw(canvas)
                                    } catch (_: ImageProcessingException) {

                                    } finally {
                                        blurDisabled = false
                                        drawSuppressCount--
                                        canvas.restoreToCount(saveCount)
                                    }
                                }
                                // Reached only after the algorithm has accepted the current input
                                // bitmap, because reallocation always resets needsUpdate.
                                algorithm.process(blurredInput!!, blurredOutput!!)
                            }
                        }
                    }
                }
            if (performInvalidate) {
                invalidate()
            }
            // Returning true lets the frame draw.
            return true
        }
    }
}
