// Stand-in for the chat SDK's download button (the SDK is not served by any registry), written from the calls of the
// tree's view fabric: a round button on its background colour that shows the drawable of its state (not
// downloaded, downloading with the progress as an arc, downloaded).
package edna.chatcenter.ui.visual.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageButton
import androidx.core.content.ContextCompat

class CircularProgressButton(context: Context, attrs: AttributeSet?) : AppCompatImageButton(context, attrs) {
    private var startDownloadDrawable: Drawable? = null
    private var inProgressDrawable: Drawable? = null
    private var completedDrawable: Drawable? = null
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val arc = RectF()

    /** The circle's colour (a colour resource). */
    var backgroundColorResId: Int? = null
        set(value) {
            field = value
            invalidate()
        }

    /** 0: not downloaded, 1 to 99: downloading, 100: downloaded. */
    var progress: Int = 0
        set(value) {
            field = value.coerceIn(0, 100)
            showState()
        }

    init {
        background = null
    }

    fun setStartDownloadDrawable(drawable: Drawable?) {
        startDownloadDrawable = drawable
        showState()
    }

    fun setInProgress(drawable: Drawable?) {
        inProgressDrawable = drawable
        showState()
    }

    fun setCompletedDrawable(drawable: Drawable?) {
        completedDrawable = drawable
        showState()
    }

    private fun showState() {
        setImageDrawable(
            when (progress) {
                0 -> startDownloadDrawable
                100 -> completedDrawable
                else -> inProgressDrawable
            }
        )
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        backgroundColorResId?.let { color ->
            paint.style = Paint.Style.FILL
            paint.color = ContextCompat.getColor(context, color)
            canvas.drawCircle(width / 2f, height / 2f, minOf(width, height) / 2f, paint)
        }
        if (progress in 1..99) {
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = STROKE
            paint.color = ContextCompat.getColor(context, android.R.color.white)
            arc.set(STROKE, STROKE, width - STROKE, height - STROKE)
            canvas.drawArc(arc, -90f, 360f * progress / 100, false, paint)
        }
        super.onDraw(canvas)
    }

    private companion object {
        const val STROKE = 4f
    }
}
