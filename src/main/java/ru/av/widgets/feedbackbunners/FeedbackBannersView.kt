/*
 * Shows feedback banners in a snapping list with a tab row as page indicator, and colours the
 * whole view with the snapped banner's background colour. The host calls setup once with an event
 * handler, which builds the adapter, the skeleton placeholder and the snap-to-tab syncing, and
 * then calls setItems with the banners. Before setup, setItems only changes the indicator's
 * visibility. A snapped position flows through selectPage, which colours the view and selects the
 * matching tab. The first completely visible position is saved across recreation and used as the
 * starting page when the next list arrives.
 */
package ru.av.widgets.feedbackbunners

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import additionaloptions.MultiTypeAdapter
import app.feedback.banner.FeedbackBannerUIModel as FeedbackBannerUiModel
import app.bindings.ZeroStateBinding
import androidx.core.os.bundleOf
import app.carousel.PositionListener
import app.carousel.SnapTabSync
import androidx.viewbinding.ViewBindings
import com.faltenreich.skeletonlayout.applySkeleton
import com.google.android.material.tabs.TabLayout
import app.ui.decoration.DividerConfig
import app.ui.decoration.DividerItemDecoration
import app.events2.EventHandler
import imaging.SnapHelperFactory
import ru.av.vkusomania.R
import com.faltenreich.skeletonlayout.Skeleton

class FeedbackBannersView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs, 0) {

    /**
     * Holds the inflated children. The code reads titleView as the RecyclerView and subtitleView
     * as the page indicator TabLayout, so the casts elsewhere fail if other views are passed here.
     */
    private val binding: ZeroStateBinding

    /**
     * Placeholder over the list, created in setup; setItems switches back to the real items once a
     * list has been submitted.
     */
    var skeleton: Skeleton? = null
    private var adapter: MultiTypeAdapter? = null
    /**
     * Position read back in onRestoreInstanceState; it stays null on a fresh view, so setItems
     * then starts at page 0.
     */
    private var restoredPosition: Int? = null

    init {
        // Inflates with this view as parent, so the layout's children become direct children and
        // can be found by ID just below.
        LayoutInflater.from(context).inflate(R.layout.view_feedback_banners, this)
        val pageIndicator = ViewBindings.findChildViewById<android.view.View>(this, R.id.pageIndicator) as TabLayout?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.pageIndicator))
        val recyclerView = ViewBindings.findChildViewById<android.view.View>(this, R.id.recyclerView) as RecyclerView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.recyclerView))
        binding = ZeroStateBinding(this, pageIndicator, recyclerView, 8)
        // Sets top and bottom spacing to spacings_20 in pixels for the decoration that is added to
        // the list.
        val dividerConfig = DividerConfig(recyclerView.context.resources).apply {
            val spacing = toPixelSize(R.dimen.spacings_20)
            top = spacing
            bottom = spacing
        }
        recyclerView.addItemDecoration(DividerItemDecoration(dividerConfig))
    }

    @Suppress("Detekt.EmptyIfBlock", "Detekt.MagicNumber")
    override fun onRestoreInstanceState(state: Parcelable?) {

        // Only a Bundle, which is what onSaveInstanceState returns, is unwrapped. Bundle.getInt
        // gives 0 when the key is absent, so such a bundle restores page 0. Any other state goes
        // to super unchanged.
        val savedState = if (state is Bundle) {
            restoredPosition = state.getInt(EXTRA_CURRENT_POSITION)
            state.getParcelable<Parcelable>(KEY_SUPER_STATE)
        } else null
        super.onRestoreInstanceState(savedState ?: state)
    }

    @Suppress("Detekt.EmptyIfBlock", "Detekt.MagicNumber")
    override fun onSaveInstanceState(): Parcelable {
        super.onSaveInstanceState()
        val layoutManager = ((binding.titleView as RecyclerView).layoutManager as LinearLayoutManager)
        // This is RecyclerView.NO_POSITION (-1) when no item is fully on screen. selectPage then
        // finds no item through getOrNull, so no colour is applied for it.
        val currentPosition = layoutManager.findFirstCompletelyVisibleItemPosition()
        // The parent's state is nested under KEY_SUPER_STATE so that onRestoreInstanceState can
        // unwrap it before calling super.
        return bundleOf(
            EXTRA_CURRENT_POSITION to currentPosition,
            KEY_SUPER_STATE to super.onSaveInstanceState(),
        )
    }

    /**
     * Indexes the adapter's current list, so it needs setup to have run first. An out-of-range
     * position, or a banner without a background colour, leaves the background as it was.
     */
    fun selectPage(position: Int) {
        val items = adapter?.currentList
        val item = items?.getOrNull(position) as FeedbackBannerUiModel?
        item?.backgroundColor?.let {
            setBackgroundColor(it)
        }
        (binding.subtitleView as TabLayout).getTabAt(position)?.select()
    }

    fun setItems(itemFeedbacks: List<FeedbackBannerUiModel>) {
        adapter?.submitList(itemFeedbacks) {
            if (skeleton?.isSkeleton() == true) {
                skeleton?.showOriginal()
            }
            // Starts at the position saved before recreation, otherwise at the first banner, once
            // the new list is the adapter's.
            val currentPosition = restoredPosition ?: 0
            selectPage(currentPosition)
        }
        // A single banner needs no indicator: with one item the tabs become INVISIBLE and keep
        // their layout space, while two or more items show them.
        val detailsVisibility = if (itemFeedbacks.size > 1) VISIBLE else INVISIBLE
        (binding.subtitleView as TabLayout).visibility = detailsVisibility
    }

    @Suppress("MagicNumber")
    fun setup(
        actionProcessor: EventHandler,
    ) {
        adapter = MultiTypeAdapter(actionProcessor, 26)
        val recyclerView = binding.titleView as RecyclerView
        // The adapter must be on the RecyclerView before the mediator steps below, which read it
        // back from the RecyclerView and throw if it is null.
        recyclerView.adapter = adapter
        // Shows 4 placeholder item_feedback_banner rows until setItems calls showOriginal.
        skeleton = recyclerView.applySkeleton(R.layout.item_feedback_banner, 4)
        val pageIndicator = binding.subtitleView as TabLayout

        val snapHelper = SnapHelperFactory.create()
        // A snapped banner colours the view and selects its tab (PageSelectedBinding's kind 1).
        snapHelper.addListener(PositionListener(::selectPage))

        // The steps below attach the mediator by hand. They store the adapter and mark the
        // mediator attached, listen for tab selections, give the snap helper the mediator's page
        // listener, attach the snap helper to the list, and finally build the tabs.
        val mediator = SnapTabSync(recyclerView, pageIndicator, snapHelper)
        if (mediator.attached) {
            throw IllegalStateException("TabLayoutRecyclerViewMediator is already attached")
        }
        val mediatorRecyclerView = mediator.recyclerView
        val mediatorAdapter = mediatorRecyclerView.adapter
            ?: throw IllegalStateException("TabLayoutRecyclerViewMediator attached before RecyclerView has an adapter")
        mediator.adapter = mediatorAdapter
        mediator.attached = true
        mediator.tabLayout.addOnTabSelectedListener(mediator.tabSelectedListener)
        val mediatorSnapHelper = mediator.snapHelper
        mediatorSnapHelper.addListener(mediator.onPageSelectedListener)
        mediatorSnapHelper.attachToRecyclerView(mediatorRecyclerView)
        // Keeps the tabs in step with later adapter changes
        if (mediator.autoRefresh) {
            mediator.adapter?.registerAdapterDataObserver(mediator.dataObserver)
        }
        mediator.populateTabs()
    }

    companion object{
        const val EXTRA_CURRENT_POSITION = "currentPosition"
        const val KEY_SUPER_STATE = "superState"
    }
}
