package resource

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat

/** The colour [id] in [context]'s theme. */
fun getColor(id: Int, context: Context): Int = ContextCompat.getColor(context, id)

/** The drawable [id], or null when it can't be loaded. */
fun getDrawable(id: Int, context: Context): Drawable? = ContextCompat.getDrawable(context, id)
