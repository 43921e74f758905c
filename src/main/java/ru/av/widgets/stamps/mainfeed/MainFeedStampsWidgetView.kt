/*
 * Shows a stamps widget for the main feed: a title and one stamp product card. Creating the view
 * inflates its layout and gathers both children into a binding, and each non-null model assigned
 * later copies its title and product-card model into those children.
 */
package ru.av.widgets.stamps.mainfeed

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.bindings.ZeroStateBinding
import androidx.viewbinding.ViewBindings
import ru.av.vkusomania.R
import ru.av.widgets.cards.stampproductcard.full.StampProductCardView
import stamps.ContentModel

class MainFeedStampsWidgetView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null
) : ConstraintLayout(context, attributeSet, 0) {

    private val binding: ZeroStateBinding

    /**
     * Assigning null keeps the views as they are; only a non-null model is rendered.
     */
    var uiModel: ContentModel? = null
        set(value) {
            field = value
            if (value != null) setupWithUiModel(value)
        }

    init {
        LayoutInflater.from(context).inflate(R.layout.view_main_feed_stamps_widget, this)
        // A missing child ends construction with a NullPointerException naming the resource ID, so
        // the layout must define both IDs with these view types.
        val productCardView = ViewBindings.findChildViewById<android.view.View>(this, R.id.mainFeedStampsWidgetProductCard) as StampProductCardView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(R.id.mainFeedStampsWidgetProductCard)
            )
        val titleView = ViewBindings.findChildViewById<android.view.View>(this, R.id.mainFeedStampsWidgetTitle) as TextView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(R.id.mainFeedStampsWidgetTitle)
            )
        // The setup code below casts the binding's titleView to TextView and its subtitleView to
        // StampProductCardView; a view of another type there throws ClassCastException.
        binding = ZeroStateBinding(this, productCardView, titleView, 23)
    }

    private fun setupWithUiModel(uiModel: ContentModel) {
        (binding.titleView as TextView).text = uiModel.title
        (binding.subtitleView as StampProductCardView).uiModel = uiModel.productCard
    }
}
