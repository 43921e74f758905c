package utils

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.TypedValue
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat

/** The colour that [id] gives: a colour resource, or a theme attribute of [context]'s theme. */
fun resolveColor(id: Int, context: Context): Int {
    if (context.resources.getResourceTypeName(id) != "attr") return ContextCompat.getColor(context, id)
    val value = TypedValue()
    context.theme.resolveAttribute(id, value, true)
    return if (value.resourceId != 0) ContextCompat.getColor(context, value.resourceId) else value.data
}

/** A copy of the drawable [id] that can be tinted without changing the others. */
fun resolveDrawable(id: Int, context: Context): Drawable? = AppCompatResources.getDrawable(context, id)?.mutate()
