/*
 * Drives the main feed list: each WidgetUiModel is mapped to an ItemType whose ordinal is the
 * RecyclerView view type, onCreateViewHolder turns that ordinal back into the matching holder, and
 * binding hands the item and payloads to that holder. Holders get the feed view model as their
 * event sink, and some also get the product card dispatcher or the FeatureLogger. After every bind
 * the position goes to a ListPreloader, which reads items through getItem and gets their image
 * URLs from a kind-0 PreloadingFunction. getItemViewType and onCreateViewHolder must stay in step,
 * so a new model type needs a case in both.
 */
package app.feed.holders

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import adapter.BaseViewHolder
import adapter.DiffListAdapter
import app.events2.CarouselActionHandler
import app.home.widgets.AuthBlockUiModel
import app.home.widgets.AvAnniversaryWidgetUiModel
import app.home.widgets.CharityWidgetUiModel
import app.home.widgets.CompletedUiModel
import app.home.widgets.ConnectionsCarouselWidgetUiModel
import app.home.widgets.CustomWidgetUiModel
import app.home.widgets.DeliveryBlockWidgetUiModel
import app.home.widgets.HelpBlockUiModel
import app.home.widgets.InvitationWidgetUiModel
import app.home.widgets.LastOrderWidgetUiModel
import app.home.widgets.LoyaltyUnsubscribedWidgetUiModel
import app.home.widgets.PopularCategoriesBlockUiModel
import app.home.widgets.PromoBannerUiModel
import app.home.widgets.QuestLoyaltyWidgetUiModel
import app.home.widgets.SearchWidgetUiModel
import app.home.widgets.SpecialCollectionsWidgetUiModel
import app.home.widgets.SpecialProductsWidgetUiModel
import app.home.widgets.StampsWidgetUiModel
import app.home.widgets.StoriesWidgetUiModel
import app.home.widgets.SubscribedUiModel
import app.uimodels.ThemesCollectionWidgetUiModel
import app.feed.ui.SubscribedDetails
import app.feed.ui.UnsubscribedDetails
import favorites.action.ProductCardActionDispatcher
import android.graphics.scale.RequestManager
import media.preload.ListPreloader
import preloading.PreloadingMapper
import promo.FeatureLogger
import ru.av.core.presentation.model.WidgetUiModel
import app.main.actions.MainFeedViewModel
import tile2.TileWidgetUiModel
import tile.TileWidgetViewHolder

/**
 * feedActionProcessor is handed to holders that take an EventHandler, so MainFeedViewModel must
 * satisfy that type; preloadingMapper and requestManager are used only to build the prefetcher.
 */
class FeedAdapter(
    private val productCardActionProcessor: ProductCardActionDispatcher,
    private val feedActionProcessor: MainFeedViewModel,
    val promoBannerItemToBannerInfoMapper: FeatureLogger,
    preloadingMapper: PreloadingMapper,
    requestManager: RequestManager,
) : DiffListAdapter<WidgetUiModel>() {
    /**
     * Kind 0 makes PreloadingFunction map a widget to its image URLs, and ::getItem lets the
     * preloader read the adapter's current item at any position.
     */
    private val prefetcher = ListPreloader(::getItem, PreloadingFunction(preloadingMapper, 0), 5, requestManager)

    /**
     * Binds first and then reports the position, so preloading follows what has just been shown;
     * payloads reach the holder unchanged, so each holder's bind decides how to treat partial
     * updates.
     */
    override fun bindHolderWithPayloads(holder: BaseViewHolder, position: Int, payloads: MutableList<Any>) {
        val item = getItem(position)
        holder.bind(payloads, item)
        prefetcher.onPositionChanged(position)
    }

    /**
     * Returns an ordinal because view types are Ints; for example a LastOrderWidgetUiModel yields
     * LAST_ORDER.ordinal, which onCreateViewHolder reads back through ItemType.entries. Any model
     * not listed throws IllegalStateException naming its class.
     */
    override fun getItemViewType(position: Int): Int {
        return when(val item = getItem(position)) {
            is SpecialProductsWidgetUiModel -> ItemType.SPECIAL_PRODUCTS
            is PromoBannerUiModel -> ItemType.BANNERS
            is AuthBlockUiModel -> ItemType.AUTHORIZATION_SUGGESTION
            is HelpBlockUiModel -> ItemType.HELP
            is PopularCategoriesBlockUiModel -> ItemType.POPULAR_CATEGORIES
            is SpecialCollectionsWidgetUiModel -> ItemType.SPECIAL_COLLECTIONS
            is InvitationWidgetUiModel -> ItemType.INVITATION
            is LastOrderWidgetUiModel -> ItemType.LAST_ORDER
            is CharityWidgetUiModel -> ItemType.CHARITY
            is SubscribedUiModel -> ItemType.ECOM_LOYALTY_SUBSCRIBED

            is CompletedUiModel -> ItemType.ECOM_LOYALTY_COMPLETED
            is StampsWidgetUiModel -> ItemType.STAMPS
            is CustomWidgetUiModel -> ItemType.ROULETTE
            is ConnectionsCarouselWidgetUiModel -> ItemType.CONNECTION
            is LoyaltyUnsubscribedWidgetUiModel -> ItemType.LOYALTY_UNSUBSCRIBED
            is StoriesWidgetUiModel -> ItemType.STORIES
            is SearchWidgetUiModel -> ItemType.SEARCH
            is AvAnniversaryWidgetUiModel -> ItemType.AV_ANNIVERSARY
            is ThemesCollectionWidgetUiModel -> ItemType.THEMES_COLLECTION
            is TileWidgetUiModel -> ItemType.RECOMMENDED
            is DeliveryBlockWidgetUiModel -> ItemType.DELIVERY_BLOCK
            is QuestLoyaltyWidgetUiModel -> {
                // Quest widgets share one model class, so the subtype of widgetUiModel picks the
                // view type; this when has no else branch, which compiles only if these two
                // subtypes cover every value.
                when (item.widgetUiModel) {
                    is SubscribedDetails -> ItemType.LOYALTY_QUEST_SUBSCRIBED
                    is UnsubscribedDetails -> ItemType.LOYALTY_QUEST_UNSUBSCRIBED
                }
            }

            else -> throw IllegalStateException("Provided data type [${item::class.simpleName}] is not supported ")
        }.ordinal
    }


    /**
     * The cast requires every holder this adapter creates to extend BaseViewHolder; any other
     * holder fails here with ClassCastException.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) =
        bindHolderWithPayloads(holder as BaseViewHolder, position, payloads)

    /**
     * viewType comes from getItemViewType, so it is a valid index into entries; the when covers
     * every ItemType and needs no else branch.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (ItemType.entries[viewType]) {
            // Product carousels, like theme collections below, get the product card dispatcher as
            // well as the feed view model.
            ItemType.SPECIAL_PRODUCTS -> ProductsCarouselViewHolder(parent, productCardActionProcessor, feedActionProcessor)
            ItemType.AUTHORIZATION_SUGGESTION -> AuthorizeViewHolder(parent, feedActionProcessor)
            ItemType.BANNERS -> BannersBlockViewHolder(parent, feedActionProcessor, promoBannerItemToBannerInfoMapper)
            ItemType.HELP -> HelpWidgetViewHolder(parent, feedActionProcessor)
            ItemType.POPULAR_CATEGORIES -> PopularCategoriesViewHolder(parent, feedActionProcessor)
            ItemType.SPECIAL_COLLECTIONS -> SpecialCollectionsWidgetViewHolder(parent, feedActionProcessor)
            ItemType.INVITATION -> InvitationViewHolder(parent, feedActionProcessor)
            ItemType.LAST_ORDER -> LastOrderViewHolder(parent, feedActionProcessor)
            ItemType.CHARITY -> CharityViewHolder(parent, feedActionProcessor)
            ItemType.ECOM_LOYALTY_SUBSCRIBED -> EcomLoyaltySubscribedViewHolder(parent, feedActionProcessor)
            // The completed loyalty holder is the one built without any event handler.
            ItemType.ECOM_LOYALTY_COMPLETED -> EcomLoyaltyCompletedViewHolder(parent)
            ItemType.STAMPS -> StampsWidgetViewHolder(parent, feedActionProcessor)
            ItemType.ROULETTE -> MainFeedRouletteViewHolder(parent, feedActionProcessor)
            ItemType.CONNECTION -> ConnectionWidgetViewHolder(parent, feedActionProcessor)
            ItemType.LOYALTY_UNSUBSCRIBED -> LoyaltyUnsubscribedViewHolder(parent, feedActionProcessor)
            ItemType.STORIES -> StoriesWidgetViewHolder(parent, feedActionProcessor)
            ItemType.SEARCH -> SearchWidgetViewHolder(parent, feedActionProcessor)
            ItemType.AV_ANNIVERSARY -> AnniversaryWidgetViewHolder(parent, feedActionProcessor)
            ItemType.THEMES_COLLECTION -> CollectionOrDateViewHolder(parent, feedActionProcessor, productCardActionProcessor)
            // The tile holder gets the view model through a CarouselActionHandler built with TILE,
            // not directly.
            ItemType.RECOMMENDED -> TileWidgetViewHolder(
                    parent = parent,
                    actionProcessor = CarouselActionHandler(feedActionProcessor, TILE),
                )

            ItemType.DELIVERY_BLOCK -> DeliveryBlockViewHolder(parent = parent, actionProcessor = feedActionProcessor)
            ItemType.LOYALTY_QUEST_SUBSCRIBED -> LoyaltyQuestSubscribedViewHolder(parent, feedActionProcessor)
            ItemType.LOYALTY_QUEST_UNSUBSCRIBED -> QuestUnsubscribedViewHolder(parent, feedActionProcessor)
        }
        
}
