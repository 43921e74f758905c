/*
 * A centred horizontal LinearLayout that inflates button_sberpay into itself and sets its own
 * background drawable. It checks that the logo and label views exist, throwing a
 * NullPointerException that names any missing ID, and keeps the label in binding. Assigning label
 * resolves the string resource and writes it to that view. The default value is not written until
 * label is assigned.
 */
package ru.av.widgets.buttons.sberpay

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import ru.av.vkusomania.R
import sberpaybinding.SberPayBinding

class SberPayButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    val binding: SberPayBinding

    @StringRes
    var label: Int = R.string.sberpay_label_default
        set(value) {
            field = value
            binding.label.text = context.getString(value)
        }

    init {
        // With this as root, the layout's children attach directly to this view, so the
        // findViewById calls below search them.
        inflate(context, R.layout.button_sberpay, this)

        // The logo is not kept in the binding, but it must be present in the layout
        findViewById<AppCompatImageView>(R.id.imageViewSberPayLogo)
            ?: throw NullPointerException(
                "Missing required view with ID: " +
                    resources.getResourceName(R.id.imageViewSberPayLogo)
            )

        binding = SberPayBinding(
            this,
            findViewById<AppCompatTextView>(R.id.textViewSberPayLabel)
                ?: throw NullPointerException(
                    "Missing required view with ID: " +
                        resources.getResourceName(R.id.textViewSberPayLabel)
                )
        )

        setBackgroundResource(R.drawable.sberpay_button_bg)

        gravity = Gravity.CENTER
        orientation = HORIZONTAL
    }
}
