package extensions

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

/** The drawable [id] of the app's resources, as the context's theme gives it. */
fun getDrawableCompat(@DrawableRes id: Int, context: Context): Drawable? = ContextCompat.getDrawable(context, id)
