/*
 * Builds a row-style navigation button from an inflated layout holding an arrow image, an icon
 * image, a title text and a divider. The constructor inflates into this RelativeLayout, looks up
 * each child by id, fails fast if one is absent, wraps them in a MultiViewBinding and sets the row
 * background. The drawable, string and color resource setters resolve values through the context
 * before writing to the binding's views.
 */
package navigation2

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.annotation.StyleRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import compat.ContextColors

import app.ui.binding3.MultiViewBinding

import ru.av.vkusomania.R
import ru.av.widgets.dividerview.HorizontalDividerView

class NestedNavigationButton(context: Context) : RelativeLayout(context, null, 0, 0) {

    private val binding: MultiViewBinding

    init {
        LayoutInflater.from(context).inflate(R.layout.view_nested_navigation_button, this)
        // Children are resolved in order; the first missing one is reported by its resource name
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(id)))

        // Each lookup result is cast to its expected view type; a null result throws a
        // NullPointerException naming that id's resource.
        val arrowView = com.bumptech.glide.c_2.m(R.id.imageViewArrow, this) as AppCompatImageView?
            ?: throw missingView(R.id.imageViewArrow)
        val iconView = com.bumptech.glide.c_2.m(R.id.imageViewIcon, this) as AppCompatImageView?
            ?: throw missingView(R.id.imageViewIcon)
        val titleView = com.bumptech.glide.c_2.m(R.id.textViewTitle, this) as AppCompatTextView?
            ?: throw missingView(R.id.textViewTitle)
        val dividerView = com.bumptech.glide.c_2.m(R.id.viewDivider, this) as HorizontalDividerView?
            ?: throw missingView(R.id.viewDivider)
        // binding must be assigned before any setter runs, since every setter reads it.
        binding = MultiViewBinding(this, arrowView, iconView, titleView, dividerView)
        background = ContextColors.getDrawable(context, R.drawable.bg_nested_navigation_view)
    }

    fun setArrowIcon(@DrawableRes drawableRes: Int) {
        setArrowIcon(ContextColors.getDrawable(context, drawableRes))
    }

    fun setDestinationIcon(@DrawableRes drawableRes: Int) {
        setDestinationIcon(ContextColors.getDrawable(context, drawableRes))
    }

    fun setTitle(@StringRes stringRes: Int) {
        setTitle(context.getString(stringRes))
    }

    fun setArrowIcon(drawable: Drawable?) {
        binding.image.setBackgroundDrawable(drawable)
    }

    fun setDestinationIcon(drawable: Drawable?) {
        binding.caption.setImageDrawable(drawable)
    }

    fun setTitle(text: CharSequence?) {
        binding.divider.text = text
    }

    fun setDividerColor(@ColorRes resId: Int) {
        binding.tagView.setBackgroundColor(ContextColors.getColor(context, resId))
    }

    fun setDividerEnabled(isEnabled: Boolean) {
        // GONE rather than INVISIBLE, so a disabled divider takes no space in the layout.
        binding.tagView.visibility = if (isEnabled) View.VISIBLE else View.GONE
    }

    fun setTextColor(@ColorRes resId: Int) {
        binding.divider.setTextColor(ContextColors.getColor(context, resId))
    }

    fun setTitleTextAppearance(@StyleRes style: Int) {
        binding.divider.setTextAppearance(style)
    }

    companion object {

        fun tintDestinationIcon(button: NestedNavigationButton, @ColorRes colorRes: Int) {
            with(button.binding.caption) {
                // valueOf makes one color apply in every view state; SRC_ATOP paints that color
                // only over the drawable's visible pixels.
                imageTintList = ColorStateList.valueOf(ContextColors.getColor(button.context, colorRes))
                imageTintMode = PorterDuff.Mode.SRC_ATOP
            }
        }
    }
}
