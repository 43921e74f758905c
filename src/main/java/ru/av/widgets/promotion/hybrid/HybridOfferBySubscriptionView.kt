/*
 * Shows a selectable hybrid offer whose selection lives in a switch, so setSelected and isSelected
 * work on that switch instead of the view's own flag. The constructor inflates the layout, checks
 * the four required children, rounds both images and points the blur view at this layout.
 * Assigning uiModel fills in text, tint and images, then rebinds the switch's enabled state,
 * listener and checked state.
 */
package ru.av.widgets.promotion.hybrid

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import analytics.ImageLoader2
import app.events2.EventHandler
import app.payment3.CheckedChangeListener
import app.ui.binding3.MultiViewBinding
import com.bumptech.glide.c_2
import com.google.android.material.switchmaterial.SwitchMaterial
import offer.hybrid.HybridOfferBySubscriptionUiModel
import ru.av.vkusomania.R
import ru.av.widgets.blurview.BlurView
import views.ViewUtils2

class HybridOfferBySubscriptionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs, 0) {

    /**
     * Must come before binding, since initializers run in declaration order and the lookups need
     * the inflated children.
     */
    init {
        LayoutInflater
            .from(context)
            .inflate(R.layout.view_hybrid_offer_by_subscription, this)
    }

    /**
     * missingId tracks the ID looked up last, so a null result names that view in the exception. A
     * child of the wrong type fails the cast instead.
     */
    private val binding: MultiViewBinding = run {
        var missingId = R.id.blurViewHybridOffer
        val blurViewHybridOffer = c_2.m(missingId, this) as BlurView?
        if (blurViewHybridOffer != null) {
            missingId = R.id.imageViewOfferBackground
            val imageViewOfferBackground = c_2.m(missingId, this) as AppCompatImageView?
            if (imageViewOfferBackground != null) {
                missingId = R.id.imageViewOfferIcon
                val imageViewOfferIcon = c_2.m(missingId, this) as AppCompatImageView?
                if (imageViewOfferIcon != null) {
                    missingId = R.id.switchHybridOffer
                    val switchHybridOffer = c_2.m(missingId, this) as SwitchMaterial?
                    if (switchHybridOffer != null) {
                        val multiViewBinding = MultiViewBinding(
                            this,
                            blurViewHybridOffer,
                            imageViewOfferBackground,
                            imageViewOfferIcon,
                            switchHybridOffer,
                            2
                        )

                        ViewUtils2.setCornerRadius(
                            imageViewOfferBackground,
                            R.dimen.offer_by_subscription_icon_corner_radius
                        )
                        ViewUtils2.setCornerRadius(
                            imageViewOfferIcon,
                            R.dimen.offer_by_subscription_icon_corner_radius
                        )

                        // The blur view takes this whole layout as its source.
                        blurViewHybridOffer.viewToBlur = this

                        return@run multiViewBinding
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + resources.getResourceName(missingId))
    }

    /**
     * Does not call super, so View's own selected state stays unchanged and selection is only the
     * switch's checked state.
     */
    override fun setSelected(selected: Boolean) {
        binding.switchView.isChecked = selected
    }

    final override fun isSelected() = binding.switchView.isChecked

    /**
     * A null model is stored but leaves the views as they were.
     */
    var uiModel: HybridOfferBySubscriptionUiModel? = null
        set(value) {
            field = value

            value?.let(::setupWithUiModel)
        }

    var actionProcessor: EventHandler? = null

    private fun setupWithUiModel(model: HybridOfferBySubscriptionUiModel) {
        val offer = model.offer

        with(binding) {
            offer.icon?.let { iconUiModel ->
                icon.backgroundTintList = ColorStateList.valueOf(iconUiModel.backgroundColor)
            }

            switchView.text = offer.textAboveHeader

            // Without a background URL, or without an icon URL below, the previous image stays in
            // place.
            offer.backgroundImageUrl?.let { backgroundUrl ->
                ImageLoader2.load(image, imagePath = backgroundUrl)
            }

            offer.icon?.iconUrl?.let {
                ImageLoader2.load(icon, imagePath = it)
            }

            with(switchView) {
                isEnabled = model.selectable

                // The listener is attached before isChecked is set, so that assignment reaches the
                // new listener whenever it changes the checked state.
                setOnCheckedChangeListener(
                    CheckedChangeListener(10, this@HybridOfferBySubscriptionView, model)
                )

                // Reads the field just assigned, so this is the model's isSelected. Comparing with
                // true gives false if uiModel is null.
                isChecked = uiModel?.isSelected == true
            }
        }
    }
}
