/*
 * Shows a "my subscriptions" block: a header with an "all" action above a list of subscriptions.
 * Item actions from the adapter come back through this view's handle and are forwarded to the
 * outer action processor. Header actions go through a CarouselActionHandler built on that same
 * processor, and a tap on the header logs an analytics event and sends Subscribe. Each new model
 * replaces the list and switches the list's bottom margin according to how many items it has.
 */
package ru.av.widgets.subscriptions

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import app.bindings.ZeroStateBinding
import androidx.viewbinding.ViewBindings
import app.events2.Action2
import app.events2.CarouselActionHandler
import app.events2.EventHandler
import headeractions.HeaderActionMapper
import app.ui.model.HeaderViewUiModel
import app.ui.model.TextUiModel
import ru.av.vkusomania.R
import ru.av.widgets.headerview.view.HeaderView
import app.subscription2.SubscriptionEvent
import subscription.SubscriptionsViewUiModel
import app.util.view.ViewUtils2
import analytics.params.AnalyticsEvent
import rewards.model.RewardWrapper
import app.subscription2.Subscribe

class SubscriptionsView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null
) : RelativeLayout(context, attributeSet, 0), EventHandler {

    private val binding: ZeroStateBinding
    /**
     * The adapter is given this view as its event handler, so item actions arrive in handle.
     */
    private val adapter = SubscriptionsAdapter(this)

    /**
     * Bottom margin of the list as inflated, used when no page indicator is shown.
     */
    private var listBottomMargin = 0

    /**
     * The default value does not pass through the setter, so init applies its header model itself
     * and the list starts empty.
     */
    var uiModel: SubscriptionsViewUiModel = SubscriptionsViewUiModel(
        subscriptions = listOf(),
        headerViewUiModel = HeaderViewUiModel(
            title = context.getString(R.string.my_subscriptions),
            actionUiModel = TextUiModel(
                context.getString(R.string.my_subscriptions_all),
                R.drawable.ic_16_arrow_right,
                null
            )
        )
    )
        set(value) {
            field = value
            // The margin is chosen on every assignment: with 3 items the list gets the
            // page-indicator bottom margin; with 2, 1 or 0 it goes back to the margin captured in
            // init.
            with(value.subscriptions) {
                this@SubscriptionsView.adapter.submitList(this)
                val subscriptionsCount = size
                // More than two items show a page indicator below the list
                if (subscriptionsCount > 2) {
                    with(binding.titleView as RecyclerView) {
                        ViewUtils2.updateMargins(
                            this,
                            bottom = resources.getDimensionPixelSize(R.dimen.subscription_view_page_indicator_bottom_margin)
                        )
                    }
                } else {
                    ViewUtils2.updateMargins(binding.titleView as RecyclerView, bottom = listBottomMargin)
                }
            }
        }

    /**
     * The header gets a CarouselActionHandler wrapping the new processor and
     * HeaderActionMapper.INSTANCE; setting null also clears the header's processor.
     */
    var actionProcessor: EventHandler? = null
        set(value) {
            field = value
            with(binding.subtitleView as HeaderView) {
                this.actionProcessor = value?.let {
                    CarouselActionHandler(actionProcessor = it, HeaderActionMapper.INSTANCE)
                }
            }
        }

    override fun handle(action: Action2) {
        // Every action is cast to SubscriptionEvent, so any other action type sent here throws
        // ClassCastException.
        val event = action as SubscriptionEvent
        actionProcessor?.handle(event)
    }

    init {
        // The layout is inflated without attaching and then added, and the binding below casts its
        // root to LinearLayout.
        val view = LayoutInflater.from(context).inflate(R.layout.view_subscriptions, this, false)
        addView(view)
        val headerView = ViewBindings.findChildViewById<android.view.View>(view, R.id.subscriptionsHeaderView) as HeaderView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.subscriptionsHeaderView)
            )
        val recyclerView = ViewBindings.findChildViewById<android.view.View>(view, R.id.subscriptionsRecyclerViewSubscriptionItems) as RecyclerView?
            ?: throw NullPointerException(
                "Missing required view with ID: " +
                    view.resources.getResourceName(R.id.subscriptionsRecyclerViewSubscriptionItems)
            )
        binding = ZeroStateBinding(view as LinearLayout, headerView, recyclerView, 24)
        // The inflated bottom margin is saved before any model can change it; layout params
        // without margins count as 0.
        listBottomMargin = (recyclerView.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0
        headerView.uiModel = uiModel.headerViewUiModel
        recyclerView.adapter = adapter
        headerView.setOnClickListener { onHeaderClick() }
    }

    /** A tap on the header (moved here from the merged click listener `app.ui.listeners.ClickHandler`, its kind 6). */
    fun onHeaderClick() {
        // The analytics event carries the subscriptions title text; the Subscribe action is sent
        // afterwards and is skipped when no processor is set.
        val string = binding.root.context.getString(R.string.my_subscriptions)
        AnalyticsEvent.track(RewardWrapper(string, 7, 0))
        actionProcessor?.handle(Subscribe)
    }
}
