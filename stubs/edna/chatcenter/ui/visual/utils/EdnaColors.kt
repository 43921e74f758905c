// Stand-in for the chat SDK's colour helpers (the SDK is not served by any registry); colours are
// resource ids.
package edna.chatcenter.ui.visual.utils

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat

object EdnaColors {
    fun getColorStateList(context: Context, normal: Int, pressed: Int, disabled: Int): ColorStateList = ColorStateList(
        arrayOf(intArrayOf(android.R.attr.state_pressed), intArrayOf(-android.R.attr.state_enabled), intArrayOf()),
        intArrayOf(ContextCompat.getColor(context, pressed), ContextCompat.getColor(context, disabled), ContextCompat.getColor(context, normal)),
    )

    fun setBackgroundColor(context: Context?, view: View?, color: Int) {
        if (context == null || view == null) return
        view.setBackgroundColor(if (color == android.graphics.Color.TRANSPARENT) color else ContextCompat.getColor(context, color))
    }

    fun setDrawableColor(context: Context, drawable: Drawable?, color: Int) {
        drawable?.colorFilter = PorterDuffColorFilter(ContextCompat.getColor(context, color), PorterDuff.Mode.SRC_IN)
    }

    fun setTint(context: Context?, view: ImageView?, color: Int) {
        if (context == null || view == null) return
        view.setColorFilter(ContextCompat.getColor(context, color), PorterDuff.Mode.SRC_IN)
    }

    fun setTintColorStateList(view: ImageView, colorStateList: ColorStateList) { view.imageTintList = colorStateList }

    fun setHintTextColor(context: Context, view: TextView, color: Int) { view.setHintTextColor(ContextCompat.getColor(context, color)) }

    fun setTextColor(context: Context, view: TextView, color: Int) { view.setTextColor(ContextCompat.getColor(context, color)) }
}

fun Drawable?.setTint(context: Context, color: Int) {
    this?.colorFilter = PorterDuffColorFilter(ContextCompat.getColor(context, color), PorterDuff.Mode.SRC_IN)
}
