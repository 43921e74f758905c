/*
 * Serves as the item function of the feed's ListPreloader: given one list item, it returns the
 * image urls found on that item. Quest blocks, single or multiple, hand their models to
 * LoyaltyFeedItemMapper.extractUrls, and every other block reads its urls straight off its ui
 * model.
 */
package app.bravovan.items

import app.blocks.BonusSpendWidgetUiModel
import app.blocks.Block
import app.blocks.CharityWidgetUiModel
import app.blocks.CouponsWidgetUiModel
import app.blocks.LoyaltyUnsubscribedWidgetUiModel
import app.blocks.MultipleUiModel
import app.blocks.NewsBlockUiModel
import app.blocks.OffersBlockUiModel
import app.blocks.PunchCardWidgetUiModel
import app.blocks.RouletteWidgetUiModel
import app.blocks.SingleUiModel
import app.blocks.StampsWidgetUiModel
import app.blocks.SubscriptionsWidgetUiModel
import app.feed.ui.Banner as BannerUiModel
import subscription.Subscription
import mapper.LoyaltyFeedItemMapper

// Collects the image urls of a feed block so they can be preloaded.
internal class PreloadItemFunction(private val mapper: LoyaltyFeedItemMapper): (Any?) -> List<String?> {

  /**
   * A new Block subtype needs a branch here and in LoyaltyFeedAdapter.getItemViewType; any other item
   * has no images. Most branches drop nulls, but the CouponsWidgetUiModel and RouletteWidgetUiModel
   * branches use listOf, so the result can hold nulls.
   */
  override fun invoke(block: Any?): List<String?> {
    // Offers flatten per offer: two offers with all three urls set give six entries, ordered
    // primary, secondary, icon for each offer in turn.
    return when (block) {
      is NewsBlockUiModel -> listOfNotNull(block.newsCarouselUiModel.backgroundImage)
      is OffersBlockUiModel -> block.offersCarouselUiModel.offers.map { offer ->
        listOfNotNull(
          offer.backgroundImagePrimaryUrl,
          offer.backgroundImageSecondaryUrl,
          offer.iconUiModel?.iconUrl)
      }.flatten()
      is PunchCardWidgetUiModel -> listOfNotNull(
        block.backgroundImage,
        block.subscribedPunch?.backgroundImageUrl,
      )
      is SubscriptionsWidgetUiModel -> block.subscriptionsViewUiModel.subscriptions.mapNotNull { (it as? Subscription)?.icon?.iconUrl }
      is CharityWidgetUiModel -> listOfNotNull(
        block.charityViewUiModel.backgroundImageUrl,
        block.charityViewUiModel.imageUrl
      )
      is MultipleUiModel -> block.quests.map { mapper.extractUrls(it) }.flatten()
      is CouponsWidgetUiModel -> block.couponsCarouselUiModel.coupons.map {
        // Each coupon adds exactly two entries, so three coupons give six, nulls included.
        listOf(it.backgroundImageUrl, it.iconUiModel.iconUrl)
      }.flatten()
      is LoyaltyUnsubscribedWidgetUiModel -> {
        // The result is ordered icon url, then the primary and secondary background images; absent
        // ones are left out.
        val fallbackImageUrl = block.uiModel.icon?.url
        val optimizedImage = block.uiModel.backgroundImage
        listOfNotNull(fallbackImageUrl, optimizedImage?.primary, optimizedImage?.secondary)
      }
      is StampsWidgetUiModel -> listOfNotNull(block.stampsWidgetUiModel.imageUrl)
      is RouletteWidgetUiModel -> listOf(block.rouletteWidgetViewUiModel.image)
      is SingleUiModel -> {
        // A single quest passes its inner widget model to the mapper; the BonusSpend branch after
        // it keeps only Banner items and takes just each banner's primary image.
        mapper.extractUrls(block.widgetUiModel)
      }
      is BonusSpendWidgetUiModel -> block.uiModel.items.filterIsInstance<BannerUiModel>().map { it.image.primary }
      else -> emptyList()
    }
  }
}
