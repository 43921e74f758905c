/*
 * Fills a single prize card from an UnsubscribedPrizeItemUiModel: background colour and image, an
 * optional level tag, a title, and the orders and missions requirements. The init block inflates
 * the layout and checks all six child views, throwing a NullPointerException naming the first
 * missing one. Every later change goes through the uiModel setter, which calls setupUiModel with
 * each non-null model.
 */
package ru.av.widgets.ecomloyalty.views.unsubscribed

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible

import images.loadImage
import android.graphics.scale.ImageScaleType
import ru.av.vkusomania.databinding.ViewUnsubscribedPrizeBinding

import androidx.viewbinding.ViewBindings
import com.google.android.material.textview.MaterialTextView

import kotlin.jvm.JvmOverloads

import prize.UnsubscribedPrizeItemUiModel

import ru.av.vkusomania.R
import ru.av.widgets.tag.TagView

class EcomLoyaltyUnsubscribedPrizeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ConstraintLayout(context, attrs, 0) {

    private val binding: ViewUnsubscribedPrizeBinding

    /**
     * A null assignment is stored but leaves the previous content on screen.
     */
    var uiModel: UnsubscribedPrizeItemUiModel? = null
        set(value) {
            field = value
            if (value != null) {
                setupUiModel(value)
            }
        }

    init {
        LayoutInflater.from(context).inflate(R.layout.view_unsubscribed_prize, this)
        // Looks up the inflated child views; the first missing one is reported by its resource name
        binding = run {
            // missingId is updated before every lookup so the thrown message reports the first
            // absent view in this order.
            var missingId = R.id.imageViewBackground
            val imageViewBackground: AppCompatImageView? = ViewBindings.findChildViewById(this, R.id.imageViewBackground)
            if (imageViewBackground != null) {
                missingId = R.id.tagViewLevel
                val tagViewLevel: TagView? = ViewBindings.findChildViewById(this, R.id.tagViewLevel)
                if (tagViewLevel != null) {
                    missingId = R.id.textViewMissionsRequired
                    val textViewMissionsRequired: MaterialTextView? = ViewBindings.findChildViewById(this, R.id.textViewMissionsRequired)
                    if (textViewMissionsRequired != null) {
                        missingId = R.id.textViewOrdersRequired
                        val textViewOrdersRequired: MaterialTextView? = ViewBindings.findChildViewById(this, R.id.textViewOrdersRequired)
                        if (textViewOrdersRequired != null) {
                            missingId = R.id.textViewRequiredSectionTitle
                            val textViewRequiredSectionTitle: MaterialTextView? = ViewBindings.findChildViewById(this, R.id.textViewRequiredSectionTitle)
                            if (textViewRequiredSectionTitle != null) {
                                missingId = R.id.textViewTitle
                                val textViewTitle: MaterialTextView? = ViewBindings.findChildViewById(this, R.id.textViewTitle)
                                if (textViewTitle != null) {
                                    return@run ViewUnsubscribedPrizeBinding.bind(this)
                                }
                            }
                        }
                    }
                }
            }
            throw NullPointerException("Missing required view with ID: " + resources.getResourceName(missingId))
        }
    }

    private fun setupUiModel(model: UnsubscribedPrizeItemUiModel) = with(binding) {
        // image & background
        val intColor = model.backgroundColor?.toInt()
        if (intColor != null) {
            imageViewBackground.setBackgroundColor(intColor)
        }
        // A present URL is loaded centre-cropped; otherwise the drawable is set to null so an
        // image from an earlier model does not remain.
        model.backgroundImage?.let { backgroundImage ->
            imageViewBackground.loadImage(url = backgroundImage, scaleType = ImageScaleType.CENTER_CROP)
        } ?: run {
            imageViewBackground.setImageDrawable(null)
        }

        // level
        model.levelTag?.let { tag ->
            tagViewLevel.setText(tag.text)
            // Each tag colour is applied only when given; a missing one keeps the tag view's
            // current colour.
            tag.backgroundColor?.let { backgroundColor ->
                tagViewLevel.setBackgroundColor(backgroundColor.toInt())
            }
            tag.textColor?.let { textColor ->
                tagViewLevel.setTextColor(textColor.toInt())
            }
            // The tag is shown only when the model has a levelTag, and it is hidden otherwise.
            tagViewLevel.isVisible = true
        } ?: run {
            tagViewLevel.isVisible = false
        }

        textViewTitle.text = model.title
        textViewOrdersRequired.text = model.ordersRequired
        textViewMissionsRequired.text = model.missionsRequired
        // Hidden for null, empty or whitespace-only text, even though that text is still assigned
        // above.
        textViewMissionsRequired.isVisible = !model.missionsRequired.isNullOrBlank()
    }
}
