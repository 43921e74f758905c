/*
 * Shows one loyalty card as a rounded CardView: assigning uiModel clears the previous content with
 * resetContent and then fills it according to the card's type. For every type except EmptyCard,
 * bindModel writes the shared title, description and logo and adds a blur overlay once. The setter
 * then applies per-type extras such as the level tag or the gradient. EmptyCard instead shows only
 * a progress bar, with the main content hidden.
 */
package ru.av.widgets.loyaltycard.carddescription

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import app.cards.AeroflotCard
import app.cards.EmptyCard
import app.cards.FamilyMemberCard
import app.cards.Card as LoyaltyCard
import app.cards.VkusomaniaCard as MainCard
import androidx.core.content.ContextCompat
import ru.av.vkusomania.R
import ru.av.widgets.blurview.BlurView
import ru.av.vkusomania.databinding.ViewLoyaltyCardDescriptionBinding
import app.util.view.ViewUtils2

class LoyaltyCardDescriptionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : CardView(context, attrs, 0) {

    private val binding: ViewLoyaltyCardDescriptionBinding =
        ViewLoyaltyCardDescriptionBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Generated on first use and kept for the view's lifetime, so later bindModel calls find the
     * overlay added earlier instead of adding a second one.
     */
    private val blurViewId: Int by lazy { View.generateViewId() }

    var uiModel: LoyaltyCard? = null
        set(value) {
            // An equal model is not rebound, with one exception: null still clears the content, so
            // assigning null to a view that was never bound also resets it.
            if (value != field) {
                field = value
                resetContent()
                when (value) {
                    is MainCard -> {
                        // bindModel hides the tag and the gradient at its end, so the
                        // type-specific lines must run after it or they would be undone.
                        bindModel(value)
                        binding.tagView.setText(value.levelLabel)
                        // A blank label such as " " leaves the tag hidden even though its text was
                        // set.
                        binding.tagView.isVisible = value.levelLabel.isNotBlank()
                    }
                    is AeroflotCard -> {
                        bindModel(value)
                        binding.viewAeroflotGradient.isVisible = true
                        binding.barcodeView.setImageResource(R.drawable.ic_aeroflot_background)
                    }
                    is FamilyMemberCard -> {
                        bindModel(value)
                        binding.tagView.setText(value.levelLabel)
                        binding.tagView.isVisible = value.levelLabel.isNotBlank()
                    }
                    EmptyCard -> {
                        // Skips bindModel, so the title, description and logo stay as resetContent
                        // cleared them.
                        binding.progressBar.isVisible = true
                        binding.groupMainContent.isVisible = false
                        binding.viewAeroflotGradient.isVisible = false
                    }
                }
            } else {
                if (value == null)
                    resetContent()
            }
        }

    /**
     * Returns every view the setter touches to a neutral state: no text, no logo or barcode image,
     * zero barcode margins, no tag, gradient or progress bar, and main content visible.
     */
    fun resetContent() {
        binding.titleView.text = null
        binding.descriptionView.text = null
        binding.logoView.setImageResource(0)
        binding.tagView.isVisible = false
        binding.barcodeView.setImageDrawable(null)
        binding.barcodeView.updateLayoutParams<ConstraintLayout.LayoutParams> {
            setMargins(0, 0, 0, 0)
        }
        binding.progressBar.isVisible = false
        binding.groupMainContent.isVisible = true
        binding.viewAeroflotGradient.isVisible = false
    }

    fun bindModel(model: LoyaltyCard) {
        ViewUtils2.applyCornerRadius(this, R.dimen.loyalty_card_corner_radius)
        binding.titleView.text = model.title
        binding.descriptionView.text = model.description
        binding.logoView.setImageResource(model.logoRes)
        // The blur overlay is created once and stretched over the whole card
        if ((binding.cardContainer as ConstraintLayout).findViewById<View?>(blurViewId) == null) {
            // Index 1 places the overlay just above the container's first child and below the
            // rest; the 0 by 0 size lets the constraints below stretch it to all four edges.
            BlurView(context).apply {
                id = blurViewId
                layoutParams = ConstraintLayout.LayoutParams(0, 0)
                setBlurRadius(resources.getDimensionPixelSize(R.dimen.loyalty_card_blur_radius))
                overlayColor = ContextCompat.getColor(context, R.color.loyalty_card_blur_color)
            }.also {
                (binding.cardContainer as ConstraintLayout).addView(it, 1)
            }
            ConstraintSet().apply {
                clone(binding.cardContainer as ConstraintLayout)
                connect(blurViewId, ConstraintSet.START, binding.cardContainer.id, ConstraintSet.START)
                connect(blurViewId, ConstraintSet.TOP, binding.cardContainer.id, ConstraintSet.TOP)
                connect(blurViewId, ConstraintSet.END, binding.cardContainer.id, ConstraintSet.END)
                connect(blurViewId, ConstraintSet.BOTTOM, binding.cardContainer.id, ConstraintSet.BOTTOM)
            }.applyTo(binding.cardContainer as ConstraintLayout)
        }
        cardElevation = 0f
        setCardBackgroundColor(null)
        binding.tagView.isVisible = false
        binding.viewAeroflotGradient.isVisible = false
    }
}
