/*
 * Renders one connection card from a ConnectionUiModel and blends it between a collapsed state and
 * a fully selected state. The layout is inflated and attached once at construction. The card is
 * then measured to record its natural height, which becomes the selected-state height. Assigning
 * uiModel fills the texts, colours and image and then applies the model's selection proportion.
 * That proportion drives the card's height, top margin and the fades of its header, link text and
 * more icon.
 */
package ru.av.widgets.carousel.connection

import app.util.view.ViewUtils2
import images.loadImage
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import ru.av.vkusomania.databinding.ViewConnectionCardBinding
import carousel.scroll.ConnectionUiModel
import androidx.viewbinding.ViewBindings
import com.google.android.material.card.MaterialCardView
import android.graphics.scale.ImageScaleType
import ru.av.vkusomania.R
import textstyle.setMultiStateTextColor
import utils.setViewHeight

class ConnectionCardView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
) : MaterialCardView(context, attributeSet, 0) {

    /**
     * Only a non-null model triggers setup, so assigning null stores null but leaves the last
     * rendered content on screen.
     */
    var uiModel: ConnectionUiModel? = null
        set(value) {
            field = value
            value?.let(::setupWithUiModel)
        }
    /**
     * Inflates with attachToRoot false and adds the view explicitly, then binds the binding to
     * that child. Being declared before the init block, it exists by the time init measures the
     * card.
     */
    private val binding: ViewConnectionCardBinding = run {
        val view = LayoutInflater.from(context).inflate(R.layout.view_connection_card, this, false)
        addView(view)
        ViewConnectionCardBinding.bind(view)
    }
    private val connectionCardHeight by lazy { resources.getDimensionPixelSize(R.dimen.connection_card_height) }
    private val connectionCardTopMargin by lazy { resources.getDimensionPixelSize(R.dimen.connection_card_top_margin) }
    /**
     * Natural height of the inflated content, measured once in init and used as the height at
     * selection proportion 1.
     */
    private val size: Int

    init {
        elevation = resources.getDimension(R.dimen.elevation_m)
        ViewUtils2.applyCornerRadius(this, resources.getDimension(R.dimen.corner_radius_16))
        // Both specs are 0, which is MeasureSpec.UNSPECIFIED, so the content measures at its wrap
        // size before any parent constrains it.
        measure(0, 0)
        size = measuredHeight
    }

    // Blends the card between its collapsed and fully selected appearance.
    private fun setSelectionProportion(selectionProportion: Float) {
        binding.textViewConnectionHeader.alpha = selectionProportion
        // Height interpolates linearly from the collapsed dimension up to size: with a 100 px
        // collapsed height, size 300 and proportion 0.5, this gives 100 + 100 = 200 px.
        setViewHeight(connectionCardHeight + ((size - connectionCardHeight) * selectionProportion).toInt(), this)
        // The top margin shrinks as the card grows: a 20 px margin becomes 10 px at 0.5 and 0 at
        // 1. This keeps a collapsed card lower than the selected one.
        ViewUtils2.updateMargins(this, top = (connectionCardTopMargin * (1f - selectionProportion)).toInt())
        binding.textViewConnectionMore.alpha = selectionProportion
        // The more icon fades out as the link text fades in, so at 0 only the icon shows and at 1
        // only the text.
        binding.imageViewMore.alpha = 1 - selectionProportion
    }

    private fun setupWithUiModel(model: ConnectionUiModel) {
        setBackgroundColor(model.backgroundColor)
        binding.imageViewConnection.loadImage(url = model.backgroundImage, scaleType = ImageScaleType.CENTER_CROP)
        with(binding.cardViewConnection) {
            setBackgroundColor(model.backgroundColor)
            ViewUtils2.applyCornerRadius(this, R.dimen.corner_radius_16)
        }
        with(binding.textViewConnectionAboveHeader) {
            text = model.aboveHeader.value
            setTextColor(model.aboveHeader.textColor)
            // The more icon is tinted with the above-header colour, so it matches that label
            // rather than the link.
            binding.imageViewMore.setColorFilter(model.aboveHeader.textColor)
        }
        with(binding.textViewConnectionHeader) {
            text = model.header.value
            setTextColor(model.header.textColor)
        }
        with(binding.textViewConnectionMore) {
            text = model.link.text
            // Without a link colour the text keeps whatever colour it already had.
            model.link.textColor?.let { setMultiStateTextColor(it) }
        }
        // Applied last, so height, margin and fades reflect the proportion of the model just
        // bound.
        setSelectionProportion(model.selectionProportion)
    }
}
