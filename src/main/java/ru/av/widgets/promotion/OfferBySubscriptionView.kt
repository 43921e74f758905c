/*
 * Shows a subscription offer card. The constructor inflates the layout, checks that the required
 * children exist, and reads a styled attribute to pick an OfferUiState. That state sets margins
 * and padding and decides whether the next-view text shows. Assigning uiModel fills the texts, tag
 * and icon, loads a blurred background unless the state is SMALL, and makes the whole card
 * clickable. A tap sends OnMoreClickedEvent with the latest offer to actionProcessor, which is
 * read at tap time, so the handler can be set before or after the model.
 */
package ru.av.widgets.promotion

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.graphics.PorterDuff
import android.graphics.RenderEffect
import android.graphics.Shader
import android.os.Build
import androidx.core.content.ContextCompat
import images.loadImage
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import app.offer.OnMoreClickedEvent
import app.events2.EventHandler
import app.offer.OfferUiState
import app.offers.parcel.ShortOffer
import androidx.viewbinding.ViewBindings
import ru.av.vkusomania.databinding.ViewOfferBySubscriptionBinding
import feedui.IconUiModel
import ru.av.vkusomania.R
import ru.av.widgets.tag.TagView
import app.util.view.ViewUtils2

class OfferBySubscriptionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs, 0) {

    /**
     * This block must stay above binding. Kotlin runs property initializers and init blocks in
     * declaration order, so the children must be inflated before the lookups below, or every
     * lookup fails.
     */
    init {
        LayoutInflater
            .from(context)
            .inflate(R.layout.view_offer_by_subscription, this)
    }

    /**
     * Checks each required child by ID in turn, and missingId always holds the ID looked up last,
     * so a null result makes the exception name that exact view. A child of the wrong type fails
     * its cast with ClassCastException instead. The generated binding is created only when all
     * nine are found.
     */
    private val binding: ViewOfferBySubscriptionBinding = run {
        var missingId = R.id.blurViewPromotion
        val blurViewPromotion: View? = ViewBindings.findChildViewById<android.view.View>(this, missingId)
        if (blurViewPromotion != null) {
            missingId = R.id.imagePromotionViewBackground
            val imagePromotionViewBackground = ViewBindings.findChildViewById<android.view.View>(this, missingId) as AppCompatImageView?
            if (imagePromotionViewBackground != null) {
                missingId = R.id.imageViewPromotionIcon
                val imageViewPromotionIcon = ViewBindings.findChildViewById<android.view.View>(this, missingId) as AppCompatImageView?
                if (imageViewPromotionIcon != null) {
                    missingId = R.id.promotionContentFrame
                    val promotionContentFrame = ViewBindings.findChildViewById<android.view.View>(this, missingId) as ConstraintLayout?
                    if (promotionContentFrame != null) {
                        missingId = R.id.tagViewPromotion
                        val tagViewPromotion = ViewBindings.findChildViewById<android.view.View>(this, missingId) as TagView?
                        if (tagViewPromotion != null) {
                            missingId = R.id.tagViewPromotionFrame
                            val tagViewPromotionFrame = ViewBindings.findChildViewById<android.view.View>(this, missingId) as FrameLayout?
                            if (tagViewPromotionFrame != null) {
                                missingId = R.id.textViewNextView
                                val textViewNextView = ViewBindings.findChildViewById<android.view.View>(this, missingId) as AppCompatTextView?
                                if (textViewNextView != null) {
                                    missingId = R.id.textViewPromotionDescription
                                    val textViewPromotionDescription =
                                        ViewBindings.findChildViewById<android.view.View>(this, missingId) as AppCompatTextView?
                                    if (textViewPromotionDescription != null) {
                                        missingId = R.id.textViewPromotionMessage
                                        val textViewPromotionMessage =
                                            ViewBindings.findChildViewById<android.view.View>(this, missingId) as AppCompatTextView?
                                        if (textViewPromotionMessage != null) {
                                            return@run ViewOfferBySubscriptionBinding.bind(this)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + resources.getResourceName(missingId))
    }

    /**
     * Receives OnMoreClickedEvent when the card is tapped; while it is null, taps do nothing.
     */
    var actionProcessor: EventHandler? = null

    /**
     * Set from the constructor; the uiModel setter reads it to decide whether to touch the
     * background image.
     */
    private var uiState: OfferUiState? = null

    init {
        ViewUtils2.applyCornerRadius(
            binding.imageViewPromotionIcon,
            R.dimen.offer_by_subscription_icon_corner_radius
        )

        // Reads attribute index 0 of the OfferBySubscriptionView styleable as an ordinal of
        // OfferUiState, so with no value, defaultState 0 selects entries[0]. A value at or beyond
        // the number of entries throws IndexOutOfBoundsException. The also call returns the
        // TypedArray, so it is recycled after reading.
        context.obtainStyledAttributes(
            attrs,
            R.styleable.OfferBySubscriptionView,
            0,
            0
        ).also { a ->
            val index = if (!a.hasValue(0)) {
                defaultState
            } else {
                a.getInt(0, defaultState)
            }

            setUiState(OfferUiState.entries[index])
        }.recycle()
    }

    /**
     * textViewNextView shows only for SMALL. The tag frame gets only a top margin, the icon gets
     * one margin on all four sides, and the content frame gets equal left and right padding. Each
     * size comes from a dimension resource held by the state, converted to whole pixels.
     */
    private fun setUiState(uiState: OfferUiState) {
        this.uiState = uiState

        with(binding) {
            val isSmallUiState = uiState == OfferUiState.SMALL

            textViewNextView.isVisible = isSmallUiState

            (tagViewPromotionFrame.layoutParams as ConstraintLayout.LayoutParams)
                .setMargins(0, tagViewPromotionFrame.resources.getDimensionPixelSize(uiState.topMarginRes), 0, 0)

            val iconLayoutParams = imageViewPromotionIcon.layoutParams as ConstraintLayout.LayoutParams
            val marginSize = imageViewPromotionIcon.resources.getDimensionPixelSize(uiState.iconMarginRes)
            iconLayoutParams.setMargins(marginSize, marginSize, marginSize, marginSize)

            promotionContentFrame.setPadding(
                promotionContentFrame.resources.getDimensionPixelSize(uiState.paddingHorizontalRes),
                promotionContentFrame.resources.getDimensionPixelSize(uiState.paddingTopRes),
                promotionContentFrame.resources.getDimensionPixelSize(uiState.paddingHorizontalRes),
                promotionContentFrame.resources.getDimensionPixelSize(uiState.paddingBottomRes),
            )
        }
    }

    /**
     * Loads the icon image from its URL and tints the icon view's background with the model's
     * colour.
     */
    private fun setupIcon(iconUiModel: IconUiModel) {
        val url = iconUiModel.iconUrl

        binding.imageViewPromotionIcon.run {
            loadImage(url = url)

            backgroundTintList = ColorStateList.valueOf(iconUiModel.backgroundColor)
        }
    }

    /**
     * Setting null only stores null, and the views keep what the previous model showed.
     */
    var uiModel: ShortOffer? = null
        set(value) {
            field = value

            value?.let {
                // In SMALL the background view is left untouched.
                if (uiState != OfferUiState.SMALL) {
                    val backgroundUrl = it.backgroundImageUrl

                    if (backgroundUrl != null) {
                        with(binding.imagePromotionViewBackground) {
                            isVisible = true
                            loadImage(url = backgroundUrl, placeholder = R.drawable.ic_24_image)
                            // The blur and its overlay colour.
                            val radius = resources.getDimension(R.dimen.offer_by_subscription_blur_radius)
                            // RenderEffect exists only from API 31, so older devices get the
                            // colour overlay without the blur.
                            if (Build.VERSION.SDK_INT >= 31) setRenderEffect(RenderEffect.createBlurEffect(radius, radius, Shader.TileMode.CLAMP))
                            setColorFilter(ContextCompat.getColor(context, R.color.offer_by_subscription_blur_overlay_color), PorterDuff.Mode.SRC_ATOP)
                        }
                    } else {
                        // Invisible rather than gone, so the view still takes up its space in the
                        // layout.
                        binding.imagePromotionViewBackground.isInvisible = true
                    }
                }

                binding.textViewPromotionDescription.text = it.textAboveHeader
                binding.textViewPromotionMessage.text = it.header

                // With no tag, the tag view keeps the previous model's tag; the icon below behaves
                // the same way.
                it.tag?.let {
                    binding.tagViewPromotion.uiModel = it
                }

                it.icon?.let { setupIcon(it) }

                // Here it is the ShortOffer from the enclosing let, because the click lambda names
                // its own parameter _. Each set replaces the earlier listener, so the event always
                // carries the newest offer.
                setOnClickListener { _ -> actionProcessor?.handle(OnMoreClickedEvent(it)) }
            }
        }

    companion object {
        /**
         * Fallback ordinal used when the layout sets no state attribute.
         */
        const val defaultState = 0
    }
}
