/*
 * A toggle with a fixed card background color and rounded corners whose items are bound by
 * SimpleToggleViewHolder. The list, model and skeleton handling come from AbstractToggleView, and
 * item_toggle_simple serves as the skeleton layout.
 */
package ru.av.widget.togglebutton.simple

import app.util.view.ViewUtils2
import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.events2.EventHandler
import app.obrorix.ui.PromoDetailsItemHolder
import ru.av.vkusomania.R
import togglebutton.ui.SimpleToggleViewHolder
import toggle.AbstractToggleView

class SimpleToggle @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : AbstractToggleView(context, attrs, defStyle) {

    init {
        setBackgroundColor(ContextCompat.getColor(context, R.color.card_management_type_background_color))
        // The radius comes from the corner_radius_4 dimension, resolved through this view's
        // resources.
        ViewUtils2.applyCornerRadius(this, context.resources.getDimension(R.dimen.corner_radius_4))
    }

    override fun onCreateItemViewHolder(parent: ViewGroup, actionProcessor: EventHandler): PromoDetailsItemHolder {
        // Each item holder gets the event handler passed in, so item taps reach it.
        return SimpleToggleViewHolder(parent, actionProcessor)
    }

    override val skeletonLayout: Int
        get() = R.layout.item_toggle_simple
}
