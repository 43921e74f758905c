/*
 * Shows a subscribed loyalty widget in one of two ways, chosen by how many items the model has. A
 * single item goes into an embedded EcomLoyaltySubscribedView. Two or more items go through a
 * MultiTypeAdapter into a recycler that has dot page indicators. Both paths share one
 * ActionForwarder built from this view, so item events take the same route either way.
 * Construction inflates the layout, checks both required children, wraps them in a
 * ZeroStateBinding and wires the recycler. After that, assigning uiModel only toggles visibility
 * and submits data.
 */
package ru.av.widgets.ecomloyalty.views.subscribed

import additionaloptions.MultiTypeAdapter
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.k2_2
import androidx.recyclerview.widget.q0_2
import app.bindings.ZeroStateBinding
import com.bumptech.glide.c_2
import compat.ContextColors
import dotsindicator.DotsIndicator
import app.events2.EventHandler
import app.loyalty5.SubscribedEcomLoyaltyWidgetUiModel
import app.observers2.ActionForwarder
import pageindicator.attachPageIndicators
import ru.av.core.presentation.recyclerview.AvRecyclerView
import ru.av.vkusomania.R

class EcomLoyaltyWidgetSubscribedView
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null) : ConstraintLayout(context, attrs, 0) {

    private val binding: ZeroStateBinding

    private val adapter: MultiTypeAdapter

    var uiModel: SubscribedEcomLoyaltyWidgetUiModel? = null
        set(value) {
            field = value
            // A null model leaves the previous visibility and content in place.
            value ?: return
            setupWithModel(value)
        }

    var actionProcessor: EventHandler? = null

    init {
        // This one forwarder is shared by the adapter and the single item view below.
        val itemActionProcessor = ActionForwarder(this, 11)
        adapter = MultiTypeAdapter(itemActionProcessor, 24)
        val snapHelper: k2_2 = q0_2(0)
        LayoutInflater.from(context).inflate(R.layout.view_ecom_loyalty_widget_subscribed, this)
        val ecomLoyaltySubscribedItem = c_2.m(R.id.ecomLoyaltySubscribedItem, this) as EcomLoyaltySubscribedView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.ecomLoyaltySubscribedItem))
        // The child must be an AvRecyclerView; it is stored under the plain RecyclerView type.
        val recyclerViewEcomLoyalty: RecyclerView = c_2.m(R.id.recyclerViewEcomLoyalty, this) as AvRecyclerView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.recyclerViewEcomLoyalty))
        // In this binding, subtitleView holds the single item view and titleView holds the
        // recycler, as the casts in setupWithModel show.
        binding = ZeroStateBinding(this, ecomLoyaltySubscribedItem, recyclerViewEcomLoyalty, 15)

        ecomLoyaltySubscribedItem.actionProcessor = itemActionProcessor
        recyclerViewEcomLoyalty.run {
            adapter = this@EcomLoyaltyWidgetSubscribedView.adapter
            // The dots use the 8-spacing dimension as the gap and the indicator radius dimension
            // as their size. The active dot is grey_90 and the others are grey_30.
            attachPageIndicators(
                indicator = DotsIndicator(
                    itemIndent = resources.getDimensionPixelSize(R.dimen.spacings_8),
                    itemSize = resources.getDimensionPixelSize(R.dimen.page_indicator_default_radius),
                    activeColor = ContextColors.getColor(context, R.color.grey_90),
                    notActiveColor = ContextColors.getColor(context, R.color.grey_30),
                    bottomPadding = resources.getDimensionPixelSize(R.dimen.ecom_loyalty_page_indicator_bottom_padding),
                    bottomOffset = resources.getDimensionPixelOffset(R.dimen.ecom_loyalty_page_indicator_bottom_offset)
                )
            )
        }
        snapHelper.b(recyclerViewEcomLoyalty)
    }

    private fun setupWithModel(model: SubscribedEcomLoyaltyWidgetUiModel) {
        // Exactly one item fills the single view and hides the list. Two or more, for example 3,
        // show the list and submit all 3 items. An empty list hides both.
        when (model.items.size) {
            1 -> {
                (binding.subtitleView as EcomLoyaltySubscribedView).run {
                    visibility = View.VISIBLE
                    uiModel = model.items.first()
                }
                (binding.titleView as AvRecyclerView).visibility = GONE
            }
            in 2..Int.MAX_VALUE -> {
                (binding.titleView as AvRecyclerView).visibility = View.VISIBLE
                // When the count drops back to one, the single view is shown, but the adapter is
                // not cleared; it keeps the last submitted list.
                adapter.submitList(model.items)
                (binding.subtitleView as EcomLoyaltySubscribedView).visibility = GONE
            }
            else -> {
                (binding.subtitleView as EcomLoyaltySubscribedView).visibility = GONE
                (binding.titleView as AvRecyclerView).visibility = GONE
            }
        }
    }
}
