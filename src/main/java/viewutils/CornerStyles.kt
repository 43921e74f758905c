package viewutils

import android.view.View
import androidx.annotation.DimenRes
import app.util.view.ViewUtils2

/** Rounds the corners asked for by the dimension [cornerRadius]; the others stay square. */
fun View.applyCornerStyles(
    @DimenRes cornerRadius: Int,
    topStart: Boolean,
    topEnd: Boolean,
    bottomStart: Boolean,
    bottomEnd: Boolean,
) = ViewUtils2.applyCornerRadius(this, cornerRadius, topStart, topEnd, bottomStart, bottomEnd)
