package viewutils

import android.content.Context
import androidx.annotation.DimenRes

/** The dimension [dimenRes] in pixels on [context]'s screen, unrounded. */
fun toPixelFloat(@DimenRes dimenRes: Int, context: Context): Float = context.resources.getDimension(dimenRes)
