package ru.av.widgets.partnercard.placeholder

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.c_2
import com.google.android.material.button.MaterialButton
import app.events2.EventHandler
import placeholder.PlaceholderClickListener
import ru.av.vkusomania.R
import ui.ViewUtils2
import app.ui.binding3.MultiViewBinding

/**
 * Placeholder card that inflates its layout into itself, so this view is the root of the layout.
 */
class PartnerCardPlaceholderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs, 0) {

    var actionProcessor: EventHandler? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.view_partner_card_placeholder, this)
        // A missing required child fails construction here, naming its resource, instead of
        // surfacing later as a null view.
        val newCard = c_2.m(R.id.buttonNewCard, this) as MaterialButton?
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(R.id.buttonNewCard)
            )
        val aeroflotLogo = c_2.m(R.id.imageViewAeroflotLogo, this) as AppCompatImageView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(R.id.imageViewAeroflotLogo)
            )
        val backgroundImage = c_2.m(R.id.imageViewBackground, this) as AppCompatImageView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(R.id.imageViewBackground)
            )
        val gradientView: View = c_2.m(R.id.viewGradient, this)
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(R.id.viewGradient)
            )
        val binding = MultiViewBinding(this, newCard, aeroflotLogo, backgroundImage, gradientView, 10)
        ViewUtils2.applyCornerRadius(this, R.dimen.partner_cards_card_corner_radius, 30)
        // The button and the whole card each get their own listener, created with different int
        // arguments.
        newCard.setOnClickListener(PlaceholderClickListener(this, 0))
        binding.root.setOnClickListener(PlaceholderClickListener(this, 1))
    }
}
