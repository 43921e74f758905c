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
import offercardbinding.OfferCardBinding
import ru.av.vkusomania.R
import ru.av.widgets.imageview.badge.IconView
import ru.av.widgets.tag.TagView

class OfferCardView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?,
) : FrameLayout(context, attrs, 0) {
    private val binding: OfferCardBinding
    /**
     * Assigning null keeps the last model's content on screen.
     */
    var uiModel: OfferCardUiModel? = null
        set(value) {
            field = value
            value ?: return
            setupWithUiModel(value)
        }

    init {
        LayoutInflater.from(context)
            .inflate(R.layout.view_offer_card, this)
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

        val badgeImageView = ViewBindings.findChildViewById<android.view.View>(this, R.id.offerCardBadgeImageView) as IconView?
            ?: throw missingView(R.id.offerCardBadgeImageView)
        val blurView = ViewBindings.findChildViewById<android.view.View>(this, R.id.offerCardBlurView) as MaterialCardView?
            ?: throw missingView(R.id.offerCardBlurView)
        val moreTextView = ViewBindings.findChildViewById<android.view.View>(this, R.id.offerCardMoreTextView) as AppCompatTextView?
            ?: throw missingView(R.id.offerCardMoreTextView)
        val tagView = ViewBindings.findChildViewById<android.view.View>(this, R.id.offerCardTagView) as TagView?
            ?: throw missingView(R.id.offerCardTagView)
        val headerView = ViewBindings.findChildViewById<android.view.View>(this, R.id.offerCardTextViewHeader) as AppCompatTextView?
            ?: throw missingView(R.id.offerCardTextViewHeader)
        val textAboveHeaderView = ViewBindings.findChildViewById<android.view.View>(this, R.id.offerCardTextViewTextAboveHeader) as AppCompatTextView?
            ?: throw missingView(R.id.offerCardTextViewTextAboveHeader)

        // OfferCardBinding exposes each view under a property named after its ID, which
        // setupWithUiModel and setupIcon rely on.
        binding = OfferCardBinding(
            this,
            badgeImageView,
            blurView,
            moreTextView,
            tagView,
            headerView,
            textAboveHeaderView,
        )
    }

    private fun setupWithUiModel(uiModel: OfferCardUiModel) = with(binding) {
        (offerCardTextViewHeader as AppCompatTextView).text = uiModel.header
        (offerCardTextViewTextAboveHeader as AppCompatTextView).text = uiModel.textAboveHeader
        (offerCardTagView as TagView).uiModel = uiModel.tagUiModel
        setupIcon(uiModel.iconUiModel)
    }

    private fun setupIcon(iconUiModel: IconUiModel?) {
        with(binding.offerCardBadgeImageView as IconView) {
            // apply returns its non-null receiver, so the run branch executes only when
            // iconUiModel is null.
            iconUiModel?.apply {
                // this@with is the IconView, since this inside apply is the icon model. Visibility
                // is set back to visible because an earlier null model may have hidden it.
                this@with.isVisible = true
                setupBackgroundColor(iconUiModel.backgroundColor)
                setDrawable(iconUrl)
                setShowExpiresBadge(iconUiModel.isActive)
            } ?: run { isInvisible = true }
        }
    }
}
