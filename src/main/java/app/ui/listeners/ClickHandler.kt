/*
 * Routes a click from any of several widgets to the matching reaction, chosen by the integer
 * action fixed when the listener is created. Each branch casts target to the type that action
 * expects and then uses that widget's own processor or listener. A null target, or one of a
 * different type, throws at the cast. Most branches send one fixed event. Branch 0 first flips the
 * toolbar's state. Branch 4 first looks up a category. Branch 6 also records an analytics event.
 * Branch 7 cancels an animation.
 */
package app.ui.listeners

import android.view.View
import animation.AnimationOwner
import collection.ShowAllClicked
import app.errors.SearchPageState
import app.event.StaticBannerAction
import app.productcard.PageLoadedEvent
import app.productcard.ProductCardImageViewHolder
import app.subscription2.Subscribe
import analytics.params.AnalyticsEvent
import product.label.ProductRatingEvent
import rewards.model.RewardWrapper
import ru.av.vkusomania.R
import ru.av.widgets.navigation.toolbar.ExpandableToolbar
import ru.av.widgets.paging.view.PageLoadingStateView
import ru.av.widgets.productlabels.ProductRatingView
import ru.av.widgets.promo.CarouselBlockView
import ru.av.widgets.storeview.StoreView
import ru.av.widgets.subscriptions.SubscriptionsView
import spay.sdk.view.SPayButton
import store.ClickEventDefault

// Shared click listener; action selects which target view handles the click
class ClickHandler(val target: Any?, val action: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                (target as ExpandableToolbar).run {
                    // The state is flipped before the event is chosen, so the event describes the
                    // new state.
                    expanded = !expanded
                    // Sends secondInstance when the toolbar is now expanded and firstInstance when
                    // it is now collapsed.
                    actionProcessor?.handle(if (expanded) StaticBannerAction.secondInstance else StaticBannerAction.firstInstance)
                }
            }
            1 -> {
                (target as PageLoadingStateView).run {
                    actionProcessor?.handle(SearchPageState)
                }
            }
            2 -> {
                (target as ProductCardImageViewHolder).run {
                    listener?.handle(PageLoadedEvent)
                }
            }
            3 -> {
                (target as ProductRatingView).run {
                    actionProcessor?.handle(ProductRatingEvent)
                }
            }
            4 -> {
                (target as CarouselBlockView).run {
                    // Nothing is dispatched when uiModel is null or has no show-all category.
                    uiModel?.showAllCategory()
                        ?.let { category ->
                            actionProcessor?.handle(ShowAllClicked(category))
                        }
                }
            }
            5 -> {
                (target as StoreView).run {
                    actionProcessor?.handle(
                        ClickEventDefault
                    )
                }
            }
            6 -> {
                (target as SubscriptionsView).run {
                    val string = binding.root.context.getString(R.string.my_subscriptions)
                    // The tracked event carries the localized subscriptions title, so it is sent
                    // before the Subscribe action is handled.
                    AnalyticsEvent.track(RewardWrapper(string, 7, 0))
                    actionProcessor?.handle(Subscribe)
                }
            }
            7 -> {
                with(target as AnimationOwner) {
                    // Non-cancelable animations ignore the click.
                    if (isCancelable) {
                        cancel()
                    }
                }
            }
            else -> {
                // Every action value outside 0 to 7 lands here, so target must then be an
                // SPayButton.
                SPayButton.a(target as SPayButton, view)
            }
        }
    }
}
