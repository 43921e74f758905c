/*
 * Inflates a layout holding a switch, a title and a subtitle into this LinearLayout. It checks
 * that all three children exist, then binds the layout so callers reach them through the switcher,
 * textViewTitle and textViewSubtitle getters. Those getters read from the binding, so they work
 * only once init has finished.
 */
package ru.av.widget.togglebutton.withdescription

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import ru.av.vkusomania.databinding.ViewToggleWithDescriptionBinding
import androidx.viewbinding.ViewBindings
import com.google.android.material.switchmaterial.SwitchMaterial
import ru.av.vkusomania.R

class ToggleWithDescriptionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs, 0, 0) {

    @JvmField
    val binding: ViewToggleWithDescriptionBinding

    val switcher: SwitchMaterial
        get() = binding.switcherToggleView

    val textViewSubtitle: AppCompatTextView
        get() = binding.textViewSubtitleToggleView

    val textViewTitle: AppCompatTextView
        get() = binding.textViewTitleToggleView

    init {
        // With attachToRoot false the call returns the layout's own root, and addView then makes
        // it this view's child. The lookups and the bind below all work on that root.
        val view = LayoutInflater.from(context).inflate(R.layout.view_toggle_with_description, this, false)
        addView(view)
        // Children are looked up in order; the first one missing from the layout is reported
        var missingId = R.id.switcherToggleView
        val switcher = ViewBindings.findChildViewById<android.view.View>(view, R.id.switcherToggleView) as SwitchMaterial?
        var textViewSubtitle: AppCompatTextView? = null
        var textViewTitle: AppCompatTextView? = null
        if (switcher != null) {
            missingId = R.id.textViewSubtitleToggleView
            textViewSubtitle = ViewBindings.findChildViewById<android.view.View>(view, R.id.textViewSubtitleToggleView) as AppCompatTextView?
            if (textViewSubtitle != null) {
                missingId = R.id.textViewTitleToggleView
                textViewTitle = ViewBindings.findChildViewById<android.view.View>(view, R.id.textViewTitleToggleView) as AppCompatTextView?
            }
        }
        // Example: if the switch is found but the subtitle is not, missingId still holds the
        // subtitle's id and textViewTitle stays null. The message then names the subtitle.
        if (switcher == null || textViewSubtitle == null || textViewTitle == null) {
            val resourceName = view.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: ".plus(resourceName))
        }
        // The cast requires the inflated root to be a ConstraintLayout; any other root type throws
        // ClassCastException here.
        binding = ViewToggleWithDescriptionBinding.bind(view as ConstraintLayout)
    }
}
