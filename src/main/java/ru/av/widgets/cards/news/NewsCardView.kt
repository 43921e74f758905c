/*
 * Shows a news card: a MaterialCardView that inflates its layout, checks that the header,
 * text-above-header and tag views exist, and then binds them. Assigning a non-null uiModel copies
 * its header, text above the header and tag into those views.
 */
package ru.av.widgets.cards.news

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewbinding.ViewBindings
import com.google.android.material.card.MaterialCardView
import newscard.NewsCardUiModel
import ru.av.vkusomania.R
import ru.av.vkusomania.databinding.ViewNewsCardBinding
import ru.av.widgets.tag.TagView
import app.util.view.ViewUtils2

class NewsCardView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?,
) : MaterialCardView(context, attrs, 0) {
    private val binding: ViewNewsCardBinding
    var uiModel: NewsCardUiModel? = null
        set(value) {
            field = value
            value ?: return
            setupWithUiModel(value)
        }

    init {
        LayoutInflater.from(context)
            .inflate(R.layout.view_news_card, this)
        // Builds the exception without throwing it, and puts the resource name of the id in the
        // message so a failure names the view.
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

        // Each lookup is cast to the expected type. A view of another type throws
        // ClassCastException, and a missing one throws the NullPointerException built above, all
        // before binding.
        val moreTextView = ViewBindings.findChildViewById<android.view.View>(this, R.id.newsItemMoreTextView) as AppCompatTextView?
            ?: throw missingView(R.id.newsItemMoreTextView)
        val tagView = ViewBindings.findChildViewById<android.view.View>(this, R.id.newsItemTagView) as TagView?
            ?: throw missingView(R.id.newsItemTagView)
        val tagViewFrame = ViewBindings.findChildViewById<android.view.View>(this, R.id.newsItemTagViewFrame) as FrameLayout?
            ?: throw missingView(R.id.newsItemTagViewFrame)
        val headerView = ViewBindings.findChildViewById<android.view.View>(this, R.id.newsItemTextViewHeader) as AppCompatTextView?
            ?: throw missingView(R.id.newsItemTextViewHeader)
        val textAboveHeaderView = ViewBindings.findChildViewById<android.view.View>(this, R.id.newsItemTextViewTextAboveHeader) as AppCompatTextView?
            ?: throw missingView(R.id.newsItemTextViewTextAboveHeader)

        binding = ViewNewsCardBinding.bind(this)
        // The elevation and corner radius are read as dimensions in pixels and applied to the card
        // itself, not to a child.
        elevation = resources.getDimension(R.dimen.elevation_m)
        ViewUtils2.applyCornerRadius(
            this,
            resources.getDimension(R.dimen.news_item_corner_radius),
        )
    }

    /**
     * Only text and tag data are written; visibility of these views is never changed here.
     */
    private fun setupWithUiModel(uiModel: NewsCardUiModel) = with(binding) {
        newsItemTextViewHeader.text = uiModel.header
        newsItemTextViewTextAboveHeader.text = uiModel.textAboveHeader
        newsItemTagView.uiModel = uiModel.tag
    }
}
