/*
 * Builds a rounded card from an inflated layout and turns taps on it into events. The init block
 * inflates the layout into this view, checks that four required children exist, wraps them with
 * the view in a MultiViewBinding, rounds the corners and sets two click listeners.
 */
package ru.av.widgets.partnercard.placeholder

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.google.android.material.button.MaterialButton
import app.events2.EventHandler
import placeholder.PlaceholderClickListener
import ru.av.vkusomania.R
import app.util.view.ViewUtils2
import app.ui.binding3.MultiViewBinding

class PartnerCardPlaceholderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs, 0) {

    var actionProcessor: EventHandler? = null

    init {
        // Inflating with this as the parent attaches the layout's children to this view, and the
        // ID lookups below depend on that.
        LayoutInflater.from(context).inflate(R.layout.view_partner_card_placeholder, this)
        // If a child is absent, construction stops with a NullPointerException that names the
        // resource, and each lookup below repeats this check.
        val newCard = ViewBindings.findChildViewById(this, R.id.buttonNewCard) as MaterialButton?
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(R.id.buttonNewCard)
            )
        val aeroflotLogo = ViewBindings.findChildViewById(this, R.id.imageViewAeroflotLogo) as AppCompatImageView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(R.id.imageViewAeroflotLogo)
            )
        val backgroundImage = ViewBindings.findChildViewById(this, R.id.imageViewBackground) as AppCompatImageView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(R.id.imageViewBackground)
            )
        val gradientView: View = ViewBindings.findChildViewById(this, R.id.viewGradient)
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(R.id.viewGradient)
            )
        val binding = MultiViewBinding(this, newCard, aeroflotLogo, backgroundImage, gradientView, 10)
        ViewUtils2.applyCornerRadius(this, R.dimen.partner_cards_card_corner_radius)
        // The button and the card as a whole get separate listener instances that share this view
        // and differ only in the index passed: 0 for the button and 1 for the root.
        newCard.setOnClickListener(PlaceholderClickListener(this, 0))
        binding.root.setOnClickListener(PlaceholderClickListener(this, 1))
    }
}
