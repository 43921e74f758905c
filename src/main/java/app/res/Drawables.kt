package app.res

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

/** The drawable [id] of the app's resources, or null when the resource holds none. */
fun loadDrawable(@DrawableRes id: Int, context: Context): Drawable? = ContextCompat.getDrawable(context, id)?.mutate()

/** The drawable of this resource id (DayViewHolder's cell background), as [loadDrawable] gives it. */
fun Int.inflaterFrom(context: Context): Drawable? = loadDrawable(this, context)
