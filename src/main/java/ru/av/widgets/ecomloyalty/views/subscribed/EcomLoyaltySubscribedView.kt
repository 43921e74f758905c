/*
 * Shows one subscribed loyalty card: a level tag, an orders counter with a segmented progress bar,
 * a present image, a title, a description and optional period and missions tags. Construction
 * inflates the layout, checks that every required child exists, then binds it. Assigning uiModel
 * pushes every field into those children at once. A null model leaves the current content on
 * screen. A click on the whole card sends EcomLoyaltySubscribedClicked with the model's link to
 * actionProcessor, and only when both the link and the processor are present.
 */
package ru.av.widgets.ecomloyalty.views.subscribed

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.animation2.SegmentedAnimator
import androidx.viewbinding.ViewBindings
import com.google.android.material.textview.MaterialTextView
import app.common3.Tag
import app.events2.EventHandler
import images.loadImage
import android.graphics.scale.ImageScaleType
import app.ecomloyalty.EcomLoyaltySubscribedClicked
import app.loyalty5.SubscribedEcomLoyaltyItemUiModel
import ru.av.vkusomania.R
import ru.av.widgets.progressbar.SegmentedProgressBar
import ru.av.widgets.tag.TagView
import ru.av.vkusomania.databinding.ViewEcomLoyaltySubscribedItemBinding

class EcomLoyaltySubscribedView
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null) : ConstraintLayout(context, attrs, 0) {

    companion object {
        const val DEFAULT_VALUE = 0

        /**
         * A null tag hides the view. Otherwise a missing background color falls back to black and
         * a missing text color to white, and the view is made visible.
         */
        private fun bindTag(view: TagView, tag: Tag?) {
            tag?.run {
                view.background = ColorDrawable(backgroundColor ?: Color.BLACK)
                view.text = text
                view.setTextColor(textColor ?: Color.WHITE)
                view.visibility = View.VISIBLE
            } ?: kotlin.run { view.visibility = View.GONE }
        }
    }

    private val binding: ViewEcomLoyaltySubscribedItemBinding

    var uiModel: SubscribedEcomLoyaltyItemUiModel? = null
        set(value) {
            field = value
            // The field is stored first, so the click listener reads the new model. A null value
            // stops here and the views keep showing the previous model.
            value ?: return
            with(binding) {
                // assigns level tag
                bindTag(tagViewLevel as TagView, value.levelTag)
                // orders counter
                with(value.progress to value.maxProgress) {
                    (textViewOrdersLeft as MaterialTextView).text = resources.getString(
                        R.string.ecom_loyalty_orders_counter_scheme,
                        first,
                        second
                    )
                    // With no optimized image, both the primary and thumbnail URLs passed to
                    // loadImage are null.
                    val image = value.optimizedImage
                    (imageViewPresent as AppCompatImageView).loadImage(
                        url = image?.primary,
                        thumbnail = image?.secondary,
                        scaleType = ImageScaleType.CENTER_CROP,
                    )
                    (segmentedProgressOrders as SegmentedProgressBar).apply {
                        progress = first
                        maxProgress = second
                        progressColor = value.progressColor
                        progressBackgroundColor = value.progressBackgroundColor
                        // The animator is assigned only when the bar is full, for example 5 of 5.
                        // When progress is below the maximum, the animation property is not
                        // touched here.
                        if (first == second) {
                            animation = SegmentedAnimator()
                        }
                    }
                }
                // label
                (textViewTitle as MaterialTextView).text = value.title
                // description
                (textViewDescription as MaterialTextView).text = value.description
                // period tag
                value.periodTag?.run {
                    bindTag(tagViewPeriod as TagView, this)
                }
                // bindTag is not called when periodTag is null, so this line is what hides the
                // period tag in that case.
                tagViewPeriod.visibility = if (value.periodTag != null) VISIBLE else GONE
                // tasks counter
                value.missionsTag?.run {
                    bindTag(tagViewActionsLeft as TagView, this)
                }
                // The same pattern applies here: a null missionsTag is hidden only by this line.
                tagViewActionsLeft.visibility = if (value.missionsTag != null) VISIBLE else GONE
            }
        }

    var actionProcessor: EventHandler? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.view_ecom_loyalty_subscribed_item, this)
        // Each lookup only checks that the required child exists and throws naming the missing ID.
        // The locals are not used afterwards.
        val imageViewCartIcon = ViewBindings.findChildViewById<android.view.View>(this, R.id.imageViewCartIcon) as AppCompatImageView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.imageViewCartIcon))
        val imageViewNext = ViewBindings.findChildViewById<android.view.View>(this, R.id.imageViewNext) as AppCompatImageView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.imageViewNext))
        val imageViewPresent = ViewBindings.findChildViewById<android.view.View>(this, R.id.imageViewPresent) as AppCompatImageView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.imageViewPresent))
        val segmentedProgressOrders = ViewBindings.findChildViewById<android.view.View>(this, R.id.segmentedProgressOrders) as SegmentedProgressBar?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.segmentedProgressOrders))
        val tagViewActionsLeft = ViewBindings.findChildViewById<android.view.View>(this, R.id.tagViewActionsLeft) as TagView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.tagViewActionsLeft))
        val tagViewLevel = ViewBindings.findChildViewById<android.view.View>(this, R.id.tagViewLevel) as TagView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.tagViewLevel))
        val tagViewPeriod = ViewBindings.findChildViewById<android.view.View>(this, R.id.tagViewPeriod) as TagView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.tagViewPeriod))
        val textViewDescription = ViewBindings.findChildViewById<android.view.View>(this, R.id.textViewDescription) as MaterialTextView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.textViewDescription))
        val textViewOrdersLeft = ViewBindings.findChildViewById<android.view.View>(this, R.id.textViewOrdersLeft) as MaterialTextView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.textViewOrdersLeft))
        val textViewTitle = ViewBindings.findChildViewById<android.view.View>(this, R.id.textViewTitle) as MaterialTextView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.textViewTitle))
        // Binding happens after every required child has been checked.
        binding = ViewEcomLoyaltySubscribedItemBinding.bind(this)
        // uiModel and actionProcessor are read at click time, so they can be assigned in either
        // order.
        setOnClickListener { uiModel?.link?.let { actionProcessor?.handle(EcomLoyaltySubscribedClicked(it)) } }
    }
}
