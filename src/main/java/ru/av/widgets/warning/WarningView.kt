/*
 * Shows a warning icon beside a text, set up from XML attributes: the icon, which falls back to an
 * info icon, the text, single-line mode, and a style that decides the icon's vertical position.
 * The style is applied by cloning this layout's constraints into a ConstraintSet, changing the
 * icon's vertical bias and applying the set back. warningText lets callers replace the text later
 * and makes links in it respond to taps.
 */
package ru.av.widgets.warning

import android.content.Context
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.constraintlayout.widget.ConstraintSet
import ru.av.vkusomania.R
import warningattrs.WarningStyle
import ru.av.vkusomania.databinding.ViewWarningBinding

class WarningView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyle: Int = 0,
) : ConstraintLayout(context, attrs, defStyle) {

    private val binding: ViewWarningBinding

    var warningText: CharSequence
        get() = binding.textViewWarning.text
        set(value) {
            binding.textViewWarning.text = value
            // The movement method is set with each new text, so link spans in that text react to
            // taps.
            binding.textViewWarning.movementMethod = LinkMovementMethod.getInstance()
        }

    init {
        inflate(context, R.layout.view_warning, this)

        // bind fails with the resource name of any absent child.
        binding = ViewWarningBinding.bind(this)

        val styledAttributes = context.obtainStyledAttributes(
            attrs,
            R.styleable.WarningView,
            0,
            0
        )

        // Numbers are indices into the WarningView styleable
        with(binding) {
            // If attribute 0 is present but is not a resource reference, getResourceId also falls
            // back to the info icon.
            if (styledAttributes.hasValue(0)) {
                imageViewWarning.setImageResource(
                    styledAttributes.getResourceId(
                        0,
                        R.drawable.ic_24_info
                    )
                )
            } else {
                imageViewWarning.setImageResource(R.drawable.ic_24_info)
            }

            if (styledAttributes.hasValue(1)) {
                // A null string from the attribute becomes empty text.
                textViewWarning.text = styledAttributes.getString(1).orEmpty()
            }

            // Single-line mode applies only when attribute 3 is present and true.
            val singleLine = styledAttributes.hasValue(3) &&
                styledAttributes.getBoolean(3, false)
            if (singleLine) {
                textViewWarning.setSingleLine()
            }

            // Without attribute 2 the index is 0, the first WarningStyle constant.
            val warningStyle = if (styledAttributes.hasValue(2)) {
                styledAttributes.getInt(2, 0)
            } else {
                0
            }

            // TOP puts the icon at the top of the text, CENTER beside its middle.
            val bias = if (WarningStyle.values()[warningStyle] == WarningStyle.TOP) 0f else 0.5f
            // Bias 0 puts the icon at the top of its vertical constraints and 0.5 centers it.
            // clone copies the current constraints first, so applyTo changes only the icon's bias.
            ConstraintSet().apply { clone(this@WarningView); setVerticalBias(R.id.imageViewWarning, bias); applyTo(this@WarningView) }

            styledAttributes.recycle()
        }
    }
}
