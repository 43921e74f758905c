package views

import android.view.View

/** Pads the view by [horizontal] on the start and end and by [vertical] on the top and bottom. */
fun View.setInsets(horizontal: Int, vertical: Int) = setPaddingRelative(horizontal, vertical, horizontal, vertical)
