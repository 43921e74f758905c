package app.cardview

import android.graphics.drawable.Drawable
import android.view.View

/** The card view as its background rules see it. */
interface CardHost {
    val background: Drawable?
    val cardView: View
    fun setShadowPadding(left: Int, top: Int, right: Int, bottom: Int)
}
