/*
 * Displays an offer card bound through ViewOfferCardBinding. Assigning a non-null uiModel writes
 * the header, the text above the header and the tag, then passes the icon model to setupIcon. A
 * null icon hides the badge but keeps its space.
 */
package ru.av.widgets.cards.offer

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBindings
import com.google.android.material.card.MaterialCardView
import feedui.IconUiModel
import app.ecom.offer.OfferCardUiModel
import ru.av.vkusomania.databinding.ViewOfferCardBinding
import ru.av.vkusomania.R
import ru.av.widgets.imageview.badge.IconView
import ru.av.widgets.tag.TagView

class OfferCardView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?,
) : FrameLayout(context, attrs, 0) {
    private val binding: ViewOfferCardBinding
    var uiModel: OfferCardUiModel? = null
        set(value) {
            field = value
            value ?: return
            setupWithUiModel(value)
        }

    init {
        LayoutInflater.from(context)
            .inflate(R.layout.view_offer_card, this)
        binding = ViewOfferCardBinding.bind(this)
    }

    private fun setupWithUiModel(uiModel: OfferCardUiModel) = with(binding) {
        (offerCardTextViewHeader as AppCompatTextView).text = uiModel.header
        (offerCardTextViewTextAboveHeader as AppCompatTextView).text = uiModel.textAboveHeader
        (offerCardTagView as TagView).uiModel = uiModel.tagUiModel
        // The icon is handled separately because, unlike the text fields, a null model changes
        // visibility.
        setupIcon(uiModel.iconUiModel)
    }

    private fun setupIcon(iconUiModel: IconUiModel?) {
        // The cast throws ClassCastException if the layout's badge view is not an IconView.
        with(binding.offerCardBadgeImageView as IconView) {
            iconUiModel?.apply {
                // Inside apply, this is the IconUiModel, so the label points the visibility change
                // at the IconView. The visibility is restored here because an earlier null icon
                // may have hidden it.
                this@with.isVisible = true
                setupBackgroundColor(iconUiModel.backgroundColor)
                setDrawable(iconUrl)
                showExpiresBadge = iconUiModel.isActive
            } ?: run { isInvisible = true }
        }
    }
}
