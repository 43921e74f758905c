/*
 * Shows a card with a background image and a tag describing bonus stamps. The init block inflates
 * the card layout as a single child of this frame and builds its binding by hand, failing with the
 * name of the first missing required child. Assigning uiModel passes the tag model to the tag view
 * and loads the background image with a placeholder and rounded corners.
 */
package ru.av.widgets.stamps.bravovan

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import images.loadImage
import androidx.viewbinding.ViewBindings
import app.stamps.TitleModel
import ru.av.vkusomania.R
import ru.av.widgets.tag.TagView
import utils.applyCornerRadius
import widgetbindings.LoyaltyFeedStampsWidgetBinding

/**
 * Этикетка с информацией о бонусных марках в списке
 * */
class BravoVanStampsWidgetView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Built once in init from the inflated root and its three required children.
     */
    private val binding: LoyaltyFeedStampsWidgetBinding

    var uiModel: TitleModel? = null
        set(value) {
            // A null model is stored without clearing the tag or image already shown.
            field = value
            value?.let { uiModel ->
                binding.tagView.uiModel = uiModel.tagUiModel
                binding.backgroundImage.apply {
                    loadImage(
                        url = uiModel.imageUrl,
                        placeholder = R.drawable.ic_24_image
                    )
                    // Corners are rounded by the radius from the dimension resource, after the
                    // image load has been started.
                    applyCornerRadius(R.dimen.corner_radius_16)
                }
            }
        }

    init {
        // Inflating without attaching and then calling addView makes the layout's root the only
        // child of this frame, and that root is what the binding wraps.
        val view = LayoutInflater.from(context).inflate(R.layout.view_loyalty_feed_stamps_widget, this, false)
        addView(view)

        binding = run bind@{
            // missingId moves forward with each successful lookup, so the exception names the
            // first child that was not found.
            var missingId = R.id.bravoVanStampsBackgroundImage
            val backgroundImage = ViewBindings.findChildViewById<android.view.View>(view, R.id.bravoVanStampsBackgroundImage) as AppCompatImageView?
            if (backgroundImage != null) {
                missingId = R.id.bravoVanStampsDetailsTextView
                val detailsTextView = ViewBindings.findChildViewById<android.view.View>(view, R.id.bravoVanStampsDetailsTextView) as AppCompatTextView?
                if (detailsTextView != null) {
                    missingId = R.id.bravoVanStampsTagView
                    val tagView = ViewBindings.findChildViewById<android.view.View>(view, R.id.bravoVanStampsTagView) as TagView?
                    if (tagView != null) {
                        // The root is cast to ConstraintLayout, so the layout's root element has
                        // to be that type or this cast throws.
                        return@bind LoyaltyFeedStampsWidgetBinding(
                            view as ConstraintLayout, backgroundImage, detailsTextView, tagView
                        )
                    }
                }
            }
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        }
    }
}
