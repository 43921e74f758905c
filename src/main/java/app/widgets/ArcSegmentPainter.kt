/*
 * Draws a single progress-bar segment by adding an arc to the bar's shared path and drawing that
 * path.
 */
package app.widgets

import android.graphics.Canvas
import android.graphics.Paint
import kotlin.jvm.internal.Ref
import ru.av.widgets.progressbar.SegmentedProgressBar

class ArcSegmentPainter(val progressBar: SegmentedProgressBar, val sweepRef: Ref.FloatRef,
                        val canvas: Canvas) :
	(Float, Paint) -> Unit {
	override fun invoke(p1: Float, newPaint: Paint) {
		// The start angle is read from sweepRef on every call, and p1 is the sweep.
		progressBar.segmentPath.arcTo(progressBar.bounds, sweepRef.element, p1)
		canvas.drawPath(progressBar.segmentPath, newPaint)
	}
}
