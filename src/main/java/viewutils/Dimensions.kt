package viewutils

import android.content.Context
import androidx.annotation.DimenRes

/** The dimension [dimenRes] in pixels on [context]'s screen, unrounded. */
fun toPixelFloat(@DimenRes dimenRes: Int, context: Context): Float = context.resources.getDimension(dimenRes)

/** This many density-independent pixels in pixels on [context]'s screen. */
fun Number.toPx(context: Context): Float = toFloat() * context.resources.displayMetrics.density
