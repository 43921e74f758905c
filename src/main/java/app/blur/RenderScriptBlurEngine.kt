/*
 * Blurs bitmaps with the RenderScript intrinsic blur. canProcess must come first, because it
 * creates the context and script once, sets the radius and builds allocations matching the given
 * bitmap. process then copies the bitmap in, runs the blur and copies the result out. release
 * destroys everything and nulls it, so the next canProcess starts over.
 */
package app.blur

import android.content.Context
import android.graphics.Bitmap
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RSRuntimeException
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import app.error3.Logger2

@Suppress("DEPRECATION")
class RenderScriptBlurEngine : BitmapProcessor {

    var renderScript: RenderScript? = null
    var blurScript: ScriptIntrinsicBlur? = null
    var inputAllocation: Allocation? = null
    var outputAllocation: Allocation? = null

    override fun process(input: Bitmap, output: Bitmap) {
        // Each step runs only while the allocation or script it needs exists, so nothing happens
        // before canProcess succeeds.
        input?.let {
            inputAllocation?.copyFrom(input)
                ?.let { blurScript?.setInput(inputAllocation) }
                ?.let { blurScript?.forEach(outputAllocation) }
                ?.let { outputAllocation?.copyTo(output) }
        }
    }

    override fun release() {
        inputAllocation?.destroy()
        inputAllocation = null
        outputAllocation?.destroy()
        outputAllocation = null
        blurScript?.destroy()
        blurScript = null
        renderScript?.destroy()
        renderScript = null
    }

    override fun canProcess(context: Context, buffer: Bitmap, radius: Float) = (if (renderScript == null) {
        try {
            RenderScript.create(context)
                .apply {
                    renderScript = this
                    blurScript = ScriptIntrinsicBlur.create(this, Element.U8_4(this))
                }
        } catch (e: RSRuntimeException) {
            Logger2.error(e)
            release()
            null
        }
    } else renderScript)
        ?.let {
            blurScript?.setRadius(radius)
            // The old allocations are destroyed before they are replaced, since they match the
            // previous bitmap's size.
            inputAllocation?.destroy()
            outputAllocation?.destroy()
            inputAllocation = Allocation.createFromBitmap(it, buffer, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT)
            outputAllocation = Allocation.createTyped(it, inputAllocation?.type)
            true
        } ?: false
}
