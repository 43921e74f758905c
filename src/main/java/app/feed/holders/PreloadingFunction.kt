/*
 * Picks its behaviour by kind: kind 0 maps a WidgetUiModel to the image URLs to preload, and any
 * other kind maps an OnActionButtonClicked to FeedFragmentAction.OnLinkClicked after tracking an
 * FAQ deep link click. The adapter uses kind 0 for its list preloader, and the help holder uses
 * kind 1 for its action handler.
 */
package app.feed.holders

import analytics.AnalyticsManager
import app.analytics.event.ClickSection
import app.analytics.event.DeepLinkClickEvent
import app.melnovik.OnActionButtonClicked
import app.home.widgets.HelpBlockUiModel
import app.home.widgets.CustomWidgetUiModel
import app.home.widgets.PopularCategoriesBlockUiModel
import app.home.widgets.PromoBannerUiModel
import app.home.widgets.SpecialCollectionsWidgetUiModel
import app.home.widgets.SpecialProductsWidgetUiModel
import app.products.block.ProductsLoaded
import ru.av.core.presentation.model.WidgetUiModel
import ru.av.feature.feed.screens.feed.presentation.FeedFragmentAction

class PreloadingFunction(
    private val receiver: Any,
    val kind: Int
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            val item = p1 as WidgetUiModel
            when (item) {
                is SpecialProductsWidgetUiModel -> {
                    val carousel = item.productsCarouselUiModel
                    val loadedProducts =
                        (carousel as? ProductsLoaded)?.products
                            ?.mapNotNull { it.images.firstOrNull()?.imageUrl }
                            .orEmpty()
                    listOfNotNull(carousel.backgroundImageUrl) + loadedProducts
                }

                is PromoBannerUiModel -> item.items.map { it.imageUrl }
                is HelpBlockUiModel -> listOfNotNull(item.helpWidgetUiModel.imageUrl)
                is PopularCategoriesBlockUiModel -> item.categories.map { it.imageUrl }
                is SpecialCollectionsWidgetUiModel -> {
                    // Each offer adds up to two URLs, its primary background and its icon, and
                    // skips whichever is null.
                    item.offersCarouselUiModel.offers.flatMap { offer ->
                        listOfNotNull(offer.backgroundImagePrimaryUrl, offer.iconUiModel?.iconUrl)
                    }
                }

                is CustomWidgetUiModel -> listOfNotNull(item.uiModel.imageUrl)
                else -> emptyList()
            }
        }

        else -> {
            // Any input that is not an OnActionButtonClicked fails this cast; the analytics event
            // is tracked before the action is returned, even when the link is null.
            val clickEvent = p1 as OnActionButtonClicked
            val clickedLink = clickEvent.link
            val openLinkEvent = FeedFragmentAction.OnLinkClicked(clickedLink)

            val deepLinkClickEvent = DeepLinkClickEvent(
                clickSection = ClickSection.FAQ,
                link = clickedLink?.value.orEmpty()
            )
            AnalyticsManager.track(deepLinkClickEvent)

            openLinkEvent
        }
    }
}
