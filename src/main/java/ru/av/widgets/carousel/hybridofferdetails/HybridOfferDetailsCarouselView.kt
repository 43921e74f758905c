/*
 * Shows a hybrid offer's parts, either as one card or as a snapping carousel, with a header and a
 * description area for the selected part. Setting uiModel picks one of the two displays by the
 * number of parts, sets the header and fills the description from selectedPosition. onPageSelected
 * stores a new position, updates the header counter and the description, and reports
 * FocusChangedAction. Link clicks and actions reaching handle go to actionProcessor, so it should
 * be set before uiModel; otherwise the single-part focus action sent from the setter is dropped.
 */
package ru.av.widgets.carousel.hybridofferdetails

import additionaloptions.MultiTypeAdapter

import android.content.Context
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import androidx.recyclerview.widget.LinearSnapHelper
import app.carousel.SnapBehavior
import app.carousel.SnapPositionListener
import androidx.viewbinding.ViewBindings
import app.ui.decoration.DividerConfig
import app.ui.decoration.DividerItemDecoration
import app.events2.Action2
import app.events2.EventHandler
import app.ui.model.CounterUiModel
import extensions.bindText
import hybridofferdetails.FocusChangedAction
import hybridofferdetails.NavigateAction
import offerdetails.HybridOfferDetailsCarouselUiModel
import offerdetails.PageChangedCallback
import ui.hybridofferpart.HybridOfferPartUiModel
import ru.av.vkusomania.R
import app.content.LinkType
import feedui.LinkUiModel
import ru.av.widgets.cards.hybridofferpart.HybridOfferPartView
import ru.av.widgets.headerview.view.HeaderView
import viewbinding.OfferCardBinding

class HybridOfferDetailsCarouselView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null
) : LinearLayout(context, attributeSet, 0), EventHandler {

    var uiModel: HybridOfferDetailsCarouselUiModel? = null
        set(value) {
            field = value
            value?.run {
                // With more than one part, only the carousel is visible. With exactly one, only
                // the single-part view is visible. With none, both are hidden. Example: 3 parts
                // make the carousel visible; 0 parts hide both and still submit an empty list
                // through the else branch.
                val recyclerView = binding.recyclerView as RecyclerView
                val parts = hybridOfferPartUiModels
                recyclerView.visibility = if (parts.size > 1) View.VISIBLE else View.GONE
                val singlePartView = binding.singlePartView as HybridOfferPartView
                singlePartView.visibility = if (parts.size == 1) View.VISIBLE else View.GONE
                if (parts.size == 1) {
                    val part = parts.firstOrNull()
                    singlePartView.uiModel = part
                    if (part != null) {
                        // In this setter the focus action is sent only for a single part; in the
                        // carousel case it comes from onPageSelected.
                        actionProcessor?.handle(FocusChangedAction(part))
                    }
                } else {
                    adapter.submitList(parts)
                }
                (binding.headerView as HeaderView).uiModel = headerViewUiModel
                // A selectedPosition outside the list (for example 5 with 3 parts) skips the
                // update, leaving the previous description on screen.
                parts.getOrNull(selectedPosition)?.let {
                    setupWithCurrentPartUiModel(it)
                }
            }
        }

    var actionProcessor: EventHandler? = null

    /**
     * The adapter is given this view, which is an EventHandler.
     */
    private val adapter = MultiTypeAdapter(this, 19)
    private val binding: OfferCardBinding

    init {
        val snapHelper: SnapHelper = LinearSnapHelper()
        LayoutInflater.from(context).inflate(R.layout.view_hybrid_offer_details_carousel, this)
        // Each lookup throws a NullPointerException naming the missing id if the inflated layout
        // lacks that child.
        val headerView = ViewBindings.findChildViewById<android.view.View>(this, R.id.hybridOfferDetailsCarouselHeaderView) as HeaderView?
            ?: throw NullPointerException(
                "Missing required view with ID: " +
                    resources.getResourceName(R.id.hybridOfferDetailsCarouselHeaderView)
            )
        val recyclerView = ViewBindings.findChildViewById<android.view.View>(this, R.id.hybridOfferDetailsCarouselRecyclerView) as RecyclerView?
            ?: throw NullPointerException(
                "Missing required view with ID: " +
                    resources.getResourceName(R.id.hybridOfferDetailsCarouselRecyclerView)
            )
        val descriptionView =
            ViewBindings.findChildViewById<android.view.View>(this, R.id.hybridOfferDetailsCarouselTextViewDescription) as AppCompatTextView?
                ?: throw NullPointerException(
                    "Missing required view with ID: " +
                        resources.getResourceName(R.id.hybridOfferDetailsCarouselTextViewDescription)
                )
        val descriptionTitleView =
            ViewBindings.findChildViewById<android.view.View>(this, R.id.hybridOfferDetailsCarouselTextViewDescriptionTitle) as AppCompatTextView?
                ?: throw NullPointerException(
                    "Missing required view with ID: " +
                        resources.getResourceName(R.id.hybridOfferDetailsCarouselTextViewDescriptionTitle)
                )
        val hyperlinkView =
            ViewBindings.findChildViewById<android.view.View>(this, R.id.hybridOfferDetailsCarouselTextViewHyperlink) as AppCompatTextView?
                ?: throw NullPointerException(
                    "Missing required view with ID: " +
                        resources.getResourceName(R.id.hybridOfferDetailsCarouselTextViewHyperlink)
                )
        val singlePartView = ViewBindings.findChildViewById<android.view.View>(this, R.id.hybridOfferSinglePartView) as HybridOfferPartView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(R.id.hybridOfferSinglePartView)
            )
        // The binding is built by hand from the looked-up views; later code casts its fields back
        // to concrete view types.
        binding = OfferCardBinding(
            this,
            headerView,
            recyclerView,
            descriptionView,
            descriptionTitleView,
            hyperlinkView,
            singlePartView
        )
        orientation = VERTICAL
        // Lets children draw outside this layout's bounds.
        clipChildren = false
        recyclerView.adapter = adapter

        val dividerConfig = recyclerView.context.resources.run {
            DividerConfig(this).also {
                it.setAllSpacings(it.toPixelSize(R.dimen.spacings_8))
            }
        }

        recyclerView.addItemDecoration(
            DividerItemDecoration(
                dividerConfig
            )
        )

        // Two listeners share the snap helper: one is notified while scrolling, the other when
        // scrolling settles to idle. Each gets a PageChangedCallback holding this view and a
        // different number.
        recyclerView.addOnScrollListener(
            SnapPositionListener(
                snapHelper,
                SnapBehavior.NOTIFY_ON_SCROLL,
                listener = PageChangedCallback(this, 0)
            )
        )
        recyclerView.addOnScrollListener(
            SnapPositionListener(
                snapHelper,
                SnapBehavior.NOTIFY_ON_SCROLL_STATE_IDLE,
                listener = PageChangedCallback(this, 1)
            )
        )
        snapHelper.attachToRecyclerView(recyclerView)
    }

    /** Stores [position] as the selected page and updates the header counter and the description for it. */
    fun onPageSelected(position: Int) {
        // Without a uiModel nothing happens.
        val model = uiModel
        if (model != null) {
            model.selectedPosition = position
            // Indexing is direct, so position must lie in 0 until the part count; otherwise this
            // throws IndexOutOfBoundsException.
            val part = model.hybridOfferPartUiModels[position]
            // Example: position 0 shows counter 1.
            val counterValue = position + 1
            val headerView = binding.headerView as HeaderView
            val headerUiModel = headerView.uiModel
            // With no header model the header stays null; a non-counter action becomes null in the
            // copy.
            val newHeaderUiModel = if (headerUiModel != null) {
                val counter = (binding.headerView as HeaderView).uiModel?.actionUiModel as? CounterUiModel
                headerUiModel.copy(
                    actionUiModel = counter?.copy(currentPosition = counterValue)
                )
            } else {
                null
            }
            // The header is set before setupWithCurrentPartUiModel, which copies it again to set
            // the title.
            headerView.uiModel = newHeaderUiModel
            setupWithCurrentPartUiModel(part)
            // The screen is told of the new part after the display is updated.
            actionProcessor?.handle(FocusChangedAction(part))
        }
    }

    private fun setupWithCurrentPartUiModel(uiModel: HybridOfferPartUiModel) {
        val descriptionView = binding.descriptionView as AppCompatTextView
        // Link spans in the description route their clicks to onDescriptionLinkClick. The
        // LinkMovementMethod set next is what makes those spans react to taps.
        bindText(descriptionView, uiModel.description, uiModel, ::onDescriptionLinkClick)
        (binding.descriptionView as AppCompatTextView).movementMethod = LinkMovementMethod.getInstance()
        val headerView = binding.headerView as HeaderView
        // A missing part header gives an empty title; with no header model nothing changes.
        headerView.uiModel = headerView.uiModel?.copy(title = uiModel.header.orEmpty())
        val descriptionTitleView = binding.descriptionTitleView as AppCompatTextView
        val descriptionTitle = uiModel.descriptionHeader
        descriptionTitleView.text = descriptionTitle
        // The description title is hidden when the part has none.
        descriptionTitleView.visibility = if (descriptionTitle != null) View.VISIBLE else View.GONE
        val hyperlinkView = binding.hyperlinkView as AppCompatTextView
        hyperlinkView.visibility = if (uiModel.url != null) View.VISIBLE else View.GONE
        // The listener is set even when the hyperlink is hidden, and it is replaced each time a
        // part is shown.
        hyperlinkView.setOnClickListener { onHyperlinkClick(uiModel) }
    }

    // The part's hyperlink (the merged click listener's kind 7, moved here): the screen opens it.
    fun onHyperlinkClick(uiModel: HybridOfferPartUiModel) {
        // A part without a url sends nothing.
        uiModel.url?.let { actionProcessor?.handle(NavigateAction(it)) }
    }

    // A link in the part's description (DeeplinkClickHandler's kind 8, moved here): the screen opens it.
    fun onDescriptionLinkClick(data: Any?, url: String, text: String) {
        // data and text are ignored; only url is sent, marked as a deep link.
        actionProcessor?.handle(NavigateAction(LinkUiModel(url, LinkType.DEEP_LINK)))
    }

    /**
     * Passes the action straight to actionProcessor, or does nothing when none is set.
     */
    override fun handle(action: Action2) {
        actionProcessor?.handle(action)
    }
}
