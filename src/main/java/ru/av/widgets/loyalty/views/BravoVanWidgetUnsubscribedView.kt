/*
 * Shows the loyalty widget for the unsubscribed state: a background color or image, a title, a
 * text color and a label. The init block inflates the layout, requires four child views and wraps
 * them with the root in a MultiViewBinding. The uiModel setter reads those views back through that
 * binding, casting each to its widget type. A tap passes the model's action link as a
 * WidgetClickedEvent to actionProcessor, which is read only at tap time.
 */
package ru.av.widgets.loyalty.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import images.loadImage
import app.ui.binding3.MultiViewBinding
import androidx.viewbinding.ViewBindings
import app.events2.EventHandler
import android.graphics.scale.ImageScaleType
import app.events3.WidgetClickedEvent
import app.loyalty.model.LoyaltyUiModel
import ru.av.vkusomania.R
import ru.av.widgets.tag.TagView
import app.util.view.ViewUtils2

class BravoVanWidgetUnsubscribedView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ConstraintLayout(context, attrs, 0, 0) {

    private val binding: MultiViewBinding

    /**
     * Can be assigned after construction; the click listener looks it up on each tap.
     */
    var actionProcessor: EventHandler? = null
    /**
     * A null model is stored without touching the views.
     */
    var uiModel: LoyaltyUiModel? = null
        set(value) {
            field = value

            if (value != null) {
                // The color goes on the view's background, so it stays behind any image loaded
                // into the same view.
                value.backgroundColor?.let((binding.caption as AppCompatImageView)::setBackgroundColor)

                value.backgroundImage?.let { image ->
                    (binding.caption as AppCompatImageView).loadImage(
                        url = image.primary,
                        fallbackUrl = image.secondary,
                        scaleType = ImageScaleType.CENTER_CROP,
                    )
                }

                (binding.divider as AppCompatTextView).text = value.title

                // One color is applied to both text views; a null color keeps their current
                // colors.
                value.textColor?.let {
                    (binding.divider as AppCompatTextView).setTextColor(it)
                    (binding.image as AppCompatTextView).setTextColor(it)
                }

                (binding.tagView as TagView).uiModel = value.label
            }
        }

    init {
        LayoutInflater.from(context).inflate(R.layout.view_feed_widget_unsubscribed, this)

        // Looks up a child view, failing with its resource name when it is missing.
        fun <T : View> requireView(id: Int): T =
            ViewBindings.findChildViewById<android.view.View>(this, id) as T?
                ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

        // Each view is required, so a layout without any of these IDs fails here with that ID's
        // resource name.
        val imageViewLoyaltyWidgetBackground: AppCompatImageView =
            requireView(R.id.imageViewLoyaltyWidgetBackground)
        val tagViewLoyaltyWidget: TagView = requireView(R.id.tagViewLoyaltyWidget)
        val textViewLoyaltyWidgetHeader: AppCompatTextView = requireView(R.id.textViewLoyaltyWidgetHeader)
        val textViewLoyaltyWidgetNext: AppCompatTextView = requireView(R.id.textViewLoyaltyWidgetNext)

        // The setter's casts depend on which member holds which of these views, so the order of
        // the arguments must match MultiViewBinding's constructor.
        binding = MultiViewBinding(
            this,
            imageViewLoyaltyWidgetBackground,
            tagViewLoyaltyWidget,
            textViewLoyaltyWidgetHeader,
            textViewLoyaltyWidgetNext,
        )

        // A tap sends the model's link (none without a model or link); this is branch 27 of
        // app.profile.adapter.ItemClickListener, which waits out of the build.
        setOnClickListener { uiModel?.actionUrl?.let { actionProcessor?.handle(WidgetClickedEvent(it)) } }

        // The radius is given as a dimension resource ID, not as pixels.
        ViewUtils2.applyCornerRadius(imageViewLoyaltyWidgetBackground, R.dimen.loyalty_image_corners_radius)
    }
}
