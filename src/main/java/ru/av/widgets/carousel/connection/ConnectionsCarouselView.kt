/*
 * Shows a titled, horizontally snapping carousel of connection cards over two background images,
 * with an optional show-all button. The init block wires the adapter and snap helper and then the
 * background scroll listener. The listener needs the snap helper, and setupWithUiModel writes the
 * listener's maxAlpha, so both must exist before uiModel is assigned. Events arrive through
 * handle. A click on a card that is not fully selected scrolls that card into the centre and stops
 * there. Every other event, including a click on a fully selected card, is passed on to
 * actionProcessor.
 */
package ru.av.widgets.carousel.connection

import additionaloptions.MultiTypeAdapter
import adapter.CenteredSmoothScroller
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import carousel.scroll.CardClick
import carousel.scroll.ConnectionsCarouselEvent
import carousel.scroll.ConnectionsCarouselScrollListener
import carousel.scroll.ConnectionsCarouselUiModel
import carousel.OpenDetails
import com.bumptech.glide.c_2
import app.events2.Action2
import app.events2.EventHandler
import ru.av.vkusomania.R
import app.carousel.ListenableSnapHelper
import snaputils.getSnapHelper
import textstyle.setMultiStateTextColor
import viewbindings.OfferCardBinding

class ConnectionsCarouselView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
) : ConstraintLayout(context, attributeSet, 0), EventHandler {
    /**
     * Given this view, which implements EventHandler, so events from items can be routed through
     * handle.
     */
    private val adapter = MultiTypeAdapter(this, 17)
    private val binding: OfferCardBinding = run {
        // Inflated with this as the root and attached directly, so the required views are children
        // of this layout.
        LayoutInflater.from(context).inflate(R.layout.view_connection_carousel, this)

        // Looks up a required child of the inflated layout and fails with its resource name if it is absent.
        @Suppress("UNCHECKED_CAST")
        fun <T : View> requireChild(id: Int): T =
            c_2.m(id, this) as T?
                ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

        OfferCardBinding(
            this,
            requireChild<AppCompatImageView>(R.id.imageViewFirstBackgroundConnectionsCarousel),
            requireChild<AppCompatImageView>(R.id.imageViewSecondBackgroundConnectionsCarousel),
            requireChild<RecyclerView>(R.id.recyclerViewConnectionsCarousel),
            requireChild<AppCompatTextView>(R.id.textViewConnectionsCarouselTitle),
            requireChild<AppCompatTextView>(R.id.textViewShowAll),
            requireChild<View>(R.id.viewBehindBackground),
            2,
        )
    }
    /**
     * A single scroller is reused for every card click, and only its targetPosition is changed
     * before each scroll.
     */
    private val smoothScroller = CenteredSmoothScroller(context)
    private lateinit var snapHelper: ListenableSnapHelper
    private lateinit var backgroundScrollListener: ConnectionsCarouselScrollListener

    var uiModel: ConnectionsCarouselUiModel? = null
        set(value) {
            field = value
            value?.let { setupWithUiModel(it) }
        }
    var actionProcessor: EventHandler? = null

    private fun setupWithUiModel(model: ConnectionsCarouselUiModel) {
        with(binding.textViewConnectionsCarouselTitle) {
            text = model.title
            setTextColor(model.textColor)
        }
        with(binding.textViewShowAll) {
            // This reads the uiModel property instead of the model parameter, which is equivalent
            // because the setter assigns the field before calling setup.
            text = uiModel?.detailsButton?.text.orEmpty()
            setTextColor(model.textColor)
            setMultiStateTextColor(model.textColor)
            // The button is shown only when a details link exists, so a button text without a link
            // stays hidden.
            visibility = if (uiModel?.detailsButton?.link != null) VISIBLE else GONE
        }
        binding.viewBehindBackground.setBackgroundColor(model.backgroundColor)
        adapter.submitList(model.connections)
        // Caps the opacity the scroll listener gives the background images. This requires the
        // listener created in init.
        backgroundScrollListener.maxAlpha = model.backgroundOpacity
    }

    override fun handle(action: Action2) {
        // The cast means handle accepts only ConnectionsCarouselEvent actions; any other Action2
        // throws ClassCastException.
        val act = action as ConnectionsCarouselEvent
        when (act) {
            is CardClick -> {
                // Exact float comparison: a card at 0.4 is scrolled to and the click is consumed,
                // while a card at exactly 1 falls through and is forwarded.
                if (act.item.selectionProportion != 1f) {
                    smoothScroller.targetPosition =
                        uiModel?.connections?.indexOf(act.item) ?: DEFAULT_POSITION
                    binding.recyclerViewConnectionsCarousel.layoutManager?.startSmoothScroll(
                        smoothScroller
                    )
                    // The click is consumed even when there is no layout manager and therefore no
                    // scroll.
                    return
                }
            }
            else -> {}
        }

        // Dropped silently when no actionProcessor is set.
        actionProcessor?.handle(act)
    }

    init {
        with(binding.recyclerViewConnectionsCarousel) {
            adapter = this@ConnectionsCarouselView.adapter
            // Assigned before the scroll listener below, which receives it.
            snapHelper = getSnapHelper()
            snapHelper.attachToRecyclerView(this)
        }

        // Routed through handle, which forwards anything that is not a CardClick to
        // actionProcessor.
        binding.textViewShowAll.setOnClickListener { handle(OpenDetails()) }

        backgroundScrollListener = ConnectionsCarouselScrollListener(
            this,
            binding.recyclerViewConnectionsCarousel,
            snapHelper,
            binding.imageViewFirstBackgroundConnectionsCarousel,
            binding.imageViewSecondBackgroundConnectionsCarousel,
        )
        // Only after this registration do scrolls of the list reach the background listener.
        binding.recyclerViewConnectionsCarousel.addOnScrollListener(backgroundScrollListener)
    }

    companion object {
        /**
         * Scroll target used when the clicked card's index cannot be looked up.
         */
        const val DEFAULT_POSITION = 0
    }
}
