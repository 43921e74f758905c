package colors

import android.content.Context
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

fun getColorCompat(@ColorRes colorRes: Int, context: Context): Int = ContextCompat.getColor(context, colorRes)
