package views

import android.graphics.Path
import android.view.View

/** Sets [path] to the view's bounds in its parent's coordinates. */
fun View.setOutline(path: Path) {
    path.reset()
    path.addRect(left.toFloat(), top.toFloat(), right.toFloat(), bottom.toFloat(), Path.Direction.CW)
}
