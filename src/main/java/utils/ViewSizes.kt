package utils

import android.content.Context
import android.view.View
import androidx.annotation.DimenRes
import app.util.view.ViewUtils2

/** This many dp in pixels on the context's screen. */
fun Number.dp(context: Context): Float = ViewUtils2.dpToPx(context, toFloat())

fun setViewHeight(height: Int, view: View) = ViewUtils2.setViewHeight(height, view)

fun setViewWidth(width: Int, view: View) = ViewUtils2.setViewWidth(width, view)

/**
 * Clips the view to rounded corners of the given radius. [corners] holds one bit a corner:
 * 2 top start, 4 top end, 8 bottom end, 16 bottom start (30: all four, 6: the top ones, 24: the bottom ones).
 */
fun View.applyCornerRadius(@DimenRes radiusRes: Int, corners: Int = 30) =
    ViewUtils2.applyCornerRadius(this, radiusRes, corners and 2 != 0, corners and 4 != 0, corners and 16 != 0, corners and 8 != 0)

/** Sets the view's margins in pixels: each side given, the others to [all]. */
fun View.margins(all: Int = 0, start: Int = all, top: Int = all, end: Int = all, bottom: Int = all) =
    ViewUtils2.setMargins(this, start, top, end, bottom)

/** Sets all four margins of the view to [offset] pixels. */
fun View.applyOffset(offset: Int) = margins(all = offset)
