/*
 * Shows the loyalty feed as a list of Block items, each drawn by a holder type chosen per block.
 * getItemViewType maps every block to an ItemViewType ordinal, ViewHolderFactory turns that
 * ordinal back into a holder, and the base FactoryListAdapter binds it. Each bind also reports its
 * position to a ListPreloader, which uses PreloadItemFunction to get the image urls of list items.
 */
package app.bravovan.items

import adapter.BaseViewHolder
import adapter.FactoryListAdapter
import com.bumptech.glide.RequestManager
import app.blocks.Block
import app.blocks.BonusSpendWidgetUiModel
import app.blocks.CharityWidgetUiModel
import app.blocks.CouponsWidgetUiModel
import app.blocks.MultipleUiModel
import app.blocks.NewsBlockUiModel
import app.blocks.OffersBlockUiModel
import app.blocks.PunchCardWidgetUiModel
import app.blocks.RouletteWidgetUiModel
import app.blocks.SingleUiModel
import app.blocks.StampsWidgetUiModel
import app.blocks.SubscriptionsWidgetUiModel
import app.blocks.LoyaltyUnsubscribedWidgetUiModel
import app.feed.ui.SubscribedUiModel
import app.feed.ui.UnsubscribedDetails
import app.loyalty9.LoyaltyViewModel
import app.bravovan.items.ItemViewType.*
import media.preload.ListPreloader
import mapper.LoyaltyFeedItemMapper

class LoyaltyFeedAdapter(
  viewHolderFactory: ViewHolderFactory,
  actionProcessor: LoyaltyViewModel,
  preloadingItemMapper: LoyaltyFeedItemMapper,
  requestManager: RequestManager,
) : FactoryListAdapter(actionProcessor, viewHolderFactory) {

  /**
   * The preloader reads the adapter's current list on each call rather than a copy taken at
   * construction.
   */
  private val preloader = ListPreloader(
    { currentList },
    PreloadItemFunction(preloadingItemMapper),
    5,
    requestManager)

  /**
   * Runs the base binding first, then reports the position to the preloader.
   */
  override fun bindHolder(holder: BaseViewHolder, position: Int) {
    super.bindHolder(holder, position)

    preloader.onPositionChanged(position)
  }

  override fun getItemViewType(position: Int): Int {
    // The cast to Block throws ClassCastException for any other item, and a Block no branch
    // matches throws IllegalArgumentException. The returned ordinal must follow the order of
    // ItemViewType.types, which the factory indexes with it.
    return when(val block = getItem(position) as Block) {
      is OffersBlockUiModel -> OFFERS
      is NewsBlockUiModel -> NEWS
      is PunchCardWidgetUiModel -> PUNCH_CARDS
      is SubscriptionsWidgetUiModel -> SUBSCRIPTIONS
      is LoyaltyUnsubscribedWidgetUiModel -> LOYALTY_UNSUBSCRIBED
      is CharityWidgetUiModel -> CHARITY
      is CouponsWidgetUiModel -> COUPONS
      is StampsWidgetUiModel -> STAMPS
      is RouletteWidgetUiModel -> ROULETTE
      is MultipleUiModel -> QUEST_WIDGET
      is SingleUiModel -> when(block.widgetUiModel) {
        is SubscribedUiModel -> QUEST_SUBSCRIBED
        is UnsubscribedDetails -> QUEST_UNSUBSCRIBED
        else -> throw IllegalArgumentException("No quest row for ${block.widgetUiModel}")
      }
      is BonusSpendWidgetUiModel -> BONUS_SPEND
      else -> throw IllegalArgumentException("No loyalty feed row for $block")
    }.ordinal
  }

  // this override is called by recyclerview itself
  override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
    // Both bind paths end the same way: the base bindHolder first, then the preloader position.
    super.bindHolder(holder, position)

    preloader.onPositionChanged(position)
  }

}
