/*
 * Draws a rounded card with a header, a vertical list of popular-category cells and an optional
 * "all" link. Setting uiModel rebuilds the cell list from scratch, and setting it to null only
 * empties the list. Clicks on cells and on the link become actions sent to actionProcessor.
 * Because actionProcessor may be null, clicks made before it is assigned are dropped.
 */
package ru.av.feature.feed.screens.feed.view

import androidx.viewbinding.ViewBindings
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import app.events2.ActionProcessor
import app.main.actions.OnCategoryItemClicked
import app.main.actions.OnLinkClicked
import ru.av.vkusomania.databinding.ViewPopularCategoriesBinding
import feed.presentation.PopularCategoryView
import utils.applyCornerRadius
import ru.av.vkusomania.R
import app.home.widgets.PopularCategoriesBlockUiModel

class CategoriesWidgetView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RelativeLayout(context, attrs, DEFAULT_STYLE) {

    private val binding: ViewPopularCategoriesBinding
    var actionProcessor: ActionProcessor? = null

    /**
     * Setting null clears the cells but leaves the header text and the link visibility as they
     * were.
     */
    var uiModel: PopularCategoriesBlockUiModel? = null
        set(value) {
            field = value
            if (value != null) {
                setupWithUiModel(value)
            } else {
                binding.popularCategoriesWidgetLinearLayoutItemsContainer.removeAllViews()
            }
        }

    init {
        LayoutInflater.from(context).inflate(R.layout.view_popular_categories, this)
        // Look up the inflated child views, failing with the id of the first one that is missing
        binding = run {
            var missingId = R.id.popularCategoriesWidgetLinearLayoutItemsContainer
            val itemsContainer = ViewBindings.findChildViewById<android.view.View>(this, R.id.popularCategoriesWidgetLinearLayoutItemsContainer) as LinearLayout?
            if (itemsContainer != null) {
                missingId = R.id.popularCategoriesWidgetTextViewAll
                val textViewAll = ViewBindings.findChildViewById<android.view.View>(this, R.id.popularCategoriesWidgetTextViewAll) as AppCompatTextView?
                if (textViewAll != null) {
                    missingId = R.id.popularCategoriesWidgetTextViewHeader
                    val textViewHeader = ViewBindings.findChildViewById<android.view.View>(this, R.id.popularCategoriesWidgetTextViewHeader) as AppCompatTextView?
                    if (textViewHeader != null) {
                        return@run ViewPopularCategoriesBinding.bind(this)
                    }
                }
            }
            throw NullPointerException("Missing required view with ID: " + resources.getResourceName(missingId))
        }
        binding.popularCategoriesWidgetTextViewAll.setOnClickListener {
            // Reads uiModel at click time, so this single listener follows later models. With no
            // model or no link, the click does nothing.
            val link = uiModel?.linkUiModel ?: return@setOnClickListener
            actionProcessor?.handle(OnLinkClicked(link))
        }
        // During construction the view has no parent yet, so rootView is this view itself.
        rootView.applyCornerRadius(R.dimen.widget_corners_radius)
    }

    private fun setupWithUiModel(uiModel: PopularCategoriesBlockUiModel) {
        // Clearing first keeps repeated assignments from stacking duplicate cells.
        binding.popularCategoriesWidgetLinearLayoutItemsContainer.removeAllViews()
        binding.popularCategoriesWidgetTextViewHeader.text = uiModel.title

        // index is the category's position in the list and is sent with the click; the third
        // category sends 2.
        uiModel.categories.forEachIndexed { index, category ->
            val categoryCell = PopularCategoryView(context).apply {
                layoutParams = RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    // The fixed height replaces the WRAP_CONTENT given above. The top margin
                    // applies to every cell, including the first.
                    height = resources.getDimensionPixelSize(R.dimen.home_feed_popular_categories_item_height)
                    topMargin = resources.getDimensionPixelSize(R.dimen.spacings_4)
                }
                this.uiModel = category
                setOnClickListener {
                    this@CategoriesWidgetView.actionProcessor?.handle(
                        OnCategoryItemClicked(category, index)
                    )
                }
            }

            binding.popularCategoriesWidgetLinearLayoutItemsContainer.addView(categoryCell)
            // The corner radius is applied once the cell has been added to the container.
            categoryCell.applyCornerRadius(R.dimen.popular_categories_corners_radius)
        }

        // The "all" link is shown only when the model carries a link, matching the click guard in
        // init.
        binding.popularCategoriesWidgetTextViewAll.visibility =
            if (uiModel.linkUiModel != null) View.VISIBLE else View.GONE
    }

    private companion object {
        /**
         * Zero means no default style attribute is looked up from the theme.
         */
        private const val DEFAULT_STYLE = 0
    }
}
