/*
 * Shows a delivery block: an address line above a horizontal list of delivery options, filled from
 * a DeliveryBlockUiModel that is either a loading placeholder or loaded data. Option actions from
 * the list's adapter and taps on the address both go through handle, which forwards them to
 * actionProcessor.
 */
package ru.av.widgets.feed.deliverytypeswidget.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.recyclerview.widget.RecyclerView

import androidx.viewbinding.ViewBindings

import androidx.core.content.ContextCompat

import events.EventHandler

import deliveryactions.DeliveryBlockAction

import widgetbindings.OfferCardBinding

import ru.av.core.presentation.recyclerview.AvRecyclerView
import ru.av.core.presentation.recyclerview.CenteredScrollLinearLayoutManager
import ru.av.vkusomania.R

import additionaloptions.MultiTypeAdapter

import app.model3.DeliveryBlockUiModel
import app.model3.ItemsData
import app.model3.LoadingItems

import textviews.setDrawable

internal class DeliveryBlockWidgetView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
) : ConstraintLayout(context, attrs, 0), EventHandler<DeliveryBlockAction> {

    private val binding: OfferCardBinding

    private val adapter: MultiTypeAdapter

    /**
     * LoadingItems shows a fixed loading string in a lighter grey with the end icon removed;
     * ItemsData shows its address in a darker grey. Both submit their items to the adapter, and
     * null changes nothing.
     */
    var uiModel: DeliveryBlockUiModel? = null
        set(value) {
            field = value

            when (value) {
                is LoadingItems -> {
                    (binding.textViewAddress as TextView).text = resources.getString(R.string.delivery_block_loading_address_string)
                    val textViewAddress = binding.textViewAddress as TextView
                    textViewAddress.setTextColor(ContextCompat.getColor(context, R.color.grey_30))
                    textViewAddress.setDrawable(iconEnd = null)
                    adapter.submitList(value.items)
                }
                is ItemsData -> {
                    (binding.textViewAddress as TextView).text = value.address
                    (binding.textViewAddress as TextView).setTextColor(ContextCompat.getColor(context, R.color.grey_90))
                    adapter.submitList(value.items)
                    // RecyclerView.NO_POSITION (-1) means no option is selected, so no scroll
                    // happens; otherwise the list scrolls to the chosen index.
                    if (value.selectedMethodIndex != RecyclerView.NO_POSITION) {
                        (binding.recyclerView as AvRecyclerView).smoothScrollToPosition(value.selectedMethodIndex)
                    }
                }
                null -> {}
            }
        }

    /**
     * Receives every action from this view; while null, actions are dropped.
     */
    var actionProcessor: EventHandler<DeliveryBlockAction>? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.view_delivery_block_widget, this)

        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(id)))

        // Each required child is checked before the binding is built, so a missing one throws with
        // its resource name.
        val guidelineBottom = ViewBindings.findChildViewById<android.view.View>(this, R.id.guidelineBottom) as Guideline?
            ?: throw missingView(R.id.guidelineBottom)
        val guidelineEnd = ViewBindings.findChildViewById<android.view.View>(this, R.id.guidelineEnd) as Guideline?
            ?: throw missingView(R.id.guidelineEnd)
        val guidelineStart = ViewBindings.findChildViewById<android.view.View>(this, R.id.guidelineStart) as Guideline?
            ?: throw missingView(R.id.guidelineStart)
        val guidelineTop = ViewBindings.findChildViewById<android.view.View>(this, R.id.guidelineTop) as Guideline?
            ?: throw missingView(R.id.guidelineTop)
        val recyclerView = ViewBindings.findChildViewById<android.view.View>(this, R.id.recyclerView) as AvRecyclerView?
            ?: throw missingView(R.id.recyclerView)
        val textViewAddress = ViewBindings.findChildViewById<android.view.View>(this, R.id.textViewAddress) as TextView?
            ?: throw missingView(R.id.textViewAddress)

        // The binding is built by hand from the children checked above.
        binding = OfferCardBinding(
            this,
            guidelineBottom,
            guidelineEnd,
            guidelineStart,
            guidelineTop,
            recyclerView,
            textViewAddress,
            6,
        )
        // The adapter reports actions through handle, so list actions and address taps reach
        // actionProcessor by the same path.
        adapter = MultiTypeAdapter(app.events2.EventHandler(::handle), 25)

        // smoothScrollToPosition in the uiModel setter is carried out by this layout manager.
        recyclerView.layoutManager = CenteredScrollLinearLayoutManager(recyclerView.context)
        recyclerView.adapter = adapter
        // Taps count only when the current model is ItemsData with isAddressClickable true; during
        // loading or with no model they are ignored.
        textViewAddress.setOnClickListener { if ((uiModel as? ItemsData)?.isAddressClickable == true) handle(app.delivery.state2.DeliveryBlockClicked) }
    }

    /**
     * Forwards to actionProcessor; nothing happens when it is null.
     */
    override fun handle(action: DeliveryBlockAction) {
        actionProcessor?.handle(action)
    }
}
