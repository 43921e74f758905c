/*
 * Shows a warning icon and text on a background whose color comes from the layout's existing
 * background drawable, recolored at runtime. The constructor inflates the layout without attaching
 * it, adds it as a child, and builds the binding by hand from two required children. It then reads
 * XML attributes for the icon, icon color, text, background color and text color. After
 * construction, warningText, textColor, imageDrawable and imageDrawableColor change the text and
 * the icon directly through the binding.
 */
package ru.av.widgets.warning

import analytics.ImageLoader2
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.AttrRes
import androidx.annotation.ColorRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import backgroundbinding.ViewWarningWithBackgroundBinding
import com.bumptech.glide.c_2
import ru.av.vkusomania.R
import ui.ViewGroupUtils
import warningattrs.WarningAttributes

class WarningWithBackgroundView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    /**
     * Assigned in init, so the property accessors below, which can only be called after
     * construction, always find it set.
     */
    private lateinit var binding: ViewWarningWithBackgroundBinding

    init {
        // With attachToRoot false, inflate returns the layout's own root, which can then be cast
        // to ConstraintLayout and used in the binding; addView attaches it afterwards.
        val view = LayoutInflater.from(context).inflate(
            R.layout.view_warning_with_background,
            this,
            false
        )
        addView(view)
        val layout = view as ConstraintLayout

        // Finds a child of the inflated layout and fails with its resource name if it is absent
        @Suppress("UNCHECKED_CAST")
        fun <T : View> requireChildView(id: Int): T {
            return c_2.m(id, view) as T?
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        }

        // Both children are looked up before the binding is built, so a missing one fails here
        // with its resource name.
        binding = ViewWarningWithBackgroundBinding(
            layout,
            layout,
            requireChildView<AppCompatImageView>(R.id.imageViewWarningWithBackground),
            requireChildView<AppCompatTextView>(R.id.textViewWarningWithBackground),
            17
        )

        val styledAttributes = context.obtainStyledAttributes(
            attrs,
            WarningAttributes.styleableWithBackground,
            0,
            0
        )

        // Numbers are indices into the WarningWithBackgroundView styleable
        with(binding) {
            // The icon is replaced only when attribute 1 is set; if it yields no drawable, the
            // alert icon is used. Without the attribute the layout's own image stays.
            if (styledAttributes.hasValue(1)) {
                imageView.setImageDrawable(
                    styledAttributes.getDrawable(1)
                        ?: ViewGroupUtils.getDrawable(context, R.drawable.ic_24_alert)
                )
            }

            // The icon color defaults to grey_90 and is applied in every case, even when no icon
            // attribute was given.
            val iconColorResId = if (styledAttributes.hasValue(4)) {
                styledAttributes.getResourceId(
                    4,
                    R.color.grey_90
                )
            } else {
                R.color.grey_90
            }
            imageView.setColorFilter(context.getColor(iconColorResId))

            // A present attribute whose string is null leaves the layout's text.
            if (styledAttributes.hasValue(2)) {
                styledAttributes.getString(2)?.let {
                    textView.text = it
                }
            }

            // The background color defaults to grey_20.
            val backgroundColorResId = if (styledAttributes.hasValue(3)) {
                styledAttributes.getResourceId(
                    3,
                    R.color.grey_20
                )
            } else {
                R.color.grey_20
            }
            // The root's current drawable is passed to ImageLoader2.setTintColor with the resolved
            // color and then assigned back to the root, so the layout's drawable is kept and only
            // its color changes.
            val background = binding.root.background
            ImageLoader2.setTintColor(background, context.getColor(backgroundColorResId))
            binding.root.background = background

            if (styledAttributes.hasValue(0)) {
                val textColor = styledAttributes.getColor(
                    0,
                    Color.WHITE
                )
                if (textColor != Color.WHITE) {
                    textView.setTextColor(textColor)
                }
            }

            styledAttributes.recycle()
        }
    }

    var warningText: CharSequence
        get() = binding.textView.text
        set(value) {
            binding.textView.text = value
            // The movement method is set with each new text, so link spans in that text react to
            // taps.
            binding.textView.movementMethod = LinkMovementMethod.getInstance()
        }

    var textColor: Int
        get() = binding.textView.currentTextColor
        set(value) {
            binding.textView.setTextColor(value)
        }

    var imageDrawable: Drawable?
        get() = binding.imageView.drawable
        set(value) {
            binding.imageView.setImageDrawable(value)
        }

    /**
     * Holds a color resource id, not a color value: the setter resolves it with getColor before
     * filtering the icon. The initial grey_80 is only stored, so the icon keeps the color set in
     * init until the setter runs.
     */
    @get:ColorRes
    @set:ColorRes
    var imageDrawableColor: Int = R.color.grey_80
        set(value) {
            field = value
            binding.imageView.setColorFilter(context.getColor(field))
        }
}
