package app.ui.text

import android.widget.TextView
import androidx.annotation.ColorInt

/** Sets the text's colour; its callers pass a colour already resolved from its resource. */
fun TextView.setTextColorRes(@ColorInt color: Int) = setTextColor(color)
