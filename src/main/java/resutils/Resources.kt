package resutils

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat

/** This colour resource's colour on [context]. */
fun Int.resolveColor(context: Context): Int = ContextCompat.getColor(context, this)

/** This drawable resource's drawable on [context]; null where it is none. */
fun Int.resolveDrawable(context: Context): Drawable? = AppCompatResources.getDrawable(context, this)
