/*
 * Shows a switch row with a text label and a divider, inflated from view_toggle_simple. The label
 * can be set as a plain string, a SpannedString or any CharSequence. The last two setters install
 * LinkMovementMethod so clickable spans respond to taps. Check changes go to
 * setSwitchClickListener, and setEnabled copies the enabled state to the switch.
 */
package ru.av.widgets.toggle

import android.content.Context
import android.text.SpannedString
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBindings
import ru.av.vkusomania.R
import ru.av.widgets.dividerview.HorizontalDividerView
import ru.av.vkusomania.databinding.ViewToggleSimpleBinding

internal class ToggleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs, 0) {

    companion object {
        const val STATE_DEFAULT = 0
    }

    private val binding: ViewToggleSimpleBinding

    var toggleText: String? = null
        set(value) {
            // A null value shows empty text. No movement method is set here, so one installed
            // earlier by the other setters stays active.
            field = value
            (binding.switcherText as AppCompatTextView).text = value ?: ""
        }

    var spannedText: SpannedString? = null
        set(value) {
            field = value
            with(binding.switcherText as AppCompatTextView) {
                movementMethod = LinkMovementMethod.getInstance()
                text = field
            }
        }

    var toggleCharSequence: CharSequence? = null
        set(value) {
            field = value
            (binding.switcherText as AppCompatTextView).text = field
            (binding.switcherText as AppCompatTextView).movementMethod = LinkMovementMethod.getInstance()
        }

    /**
     * Called with the new checked state. The CompoundButton listener also fires for changes made
     * in code, not only for taps.
     */
    var setSwitchClickListener: ((Boolean) -> Unit)? = null

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // Disabling the container does not disable its children, so the switch is updated by hand.
        binding.switcher.isEnabled = enabled
    }

    var dividerVisible: Boolean = true
        set(value) {
            field = value
            // This is applied only on assignment; until then the divider keeps the visibility
            // given by the layout.
            binding.viewDivider.isVisible = dividerVisible
        }

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.view_toggle_simple, this, false)
        addView(view)
        // Builds an exception that names the resource of the child that could not be found.
        fun missingView(id: Int) = NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))
        // Each required child is checked before binding, so a layout without it fails here with a
        // clear message.
        val switcher = ViewBindings.findChildViewById<SwitchCompat>(view, R.id.switcher) ?: throw missingView(R.id.switcher)
        val switcherText = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.switcherText) ?: throw missingView(R.id.switcherText)
        val viewDivider = ViewBindings.findChildViewById<HorizontalDividerView>(view, R.id.viewDivider) ?: throw missingView(R.id.viewDivider)
        binding = ViewToggleSimpleBinding.bind(view)
        // The listener reads setSwitchClickListener when a change happens, so that callback can be
        // assigned at any time after construction.
        switcher.setOnCheckedChangeListener { _, isChecked ->
            setSwitchClickListener?.invoke(isChecked)
        }
    }
}
