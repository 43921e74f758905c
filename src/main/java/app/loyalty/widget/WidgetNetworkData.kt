/*
 * Models the home-feed widgets as they arrive in JSON, with one data-class subtype per widget
 * kind, all sharing the position, identifier and loyalty-type fields of the sealed base. Gson maps
 * each JSON key to a property through its SerializedName annotation. Property names may therefore
 * differ from keys, but the annotation strings must match the payload exactly. The base is sealed
 * and abstract, so parsing has to target one concrete subclass, and the shared fields are filled
 * alongside that subclass's own fields. The instances hold data only and have no behaviour.
 */
package app.loyalty.widget

import app.anniversary.background.BackgroundNetworkData
import app.anniversary.tag.ButtonNetworkData
import app.anniversary.tag.TagNetworkData
import app.feed.model.AvAnniversaryLoyaltyObjectNetworkData
import app.feed.model.CharityHomeFeedObjectNetworkData
import app.feed.model.ConnectionNetworkData
import app.feed.model.DeliveryBlockContent
import app.feed.model.EcomLoyaltySubscribedObjectNetworkData
import app.feed.model.HomeFeedQuestUnsubscribedObjectNetworkData
import app.feed.model.HomeFeedSearchObjectNetworkData
import app.feed.model.HomeFeedWidgetCategoryNetworkData
import app.feed.model.HomeStampWidgetNetworkData
import app.feed.model.PromoNetworkData
import app.feed.model.RecommendedWidgetContentNetworkData
import app.feed.model.RouletteHomeNetworkData
import app.feed.model.SpecialCollectionObjectNetworkData
import app.feed.model.StoryNetworkData
import app.feed.model.ThemesCollectionContentNetworkData
import app.loyalty.feed.QuestLoyaltyObjectNetworkData
import app.network.OptimizedImageNetworkData
import app.order.summary.OnlineOrderShortNetworkData
import com.google.gson.annotations.SerializedName

/**
 * The shared fields live in the class body, not in a constructor, so the generated equals,
 * hashCode, toString and copy of every subclass ignore them. For example, copy on a widget with
 * order 3 and id "a" yields order 0, id "" and AUTHORIZATION_WIDGET, and two widgets that differ
 * only in order compare equal.
 */
sealed class WidgetNetworkData {

    /**
     * Position value taken from the payload; it is 0 for instances built in code.
     */
    @SerializedName("order")
    var order: Int = 0
        /**
         * The private setter limits Kotlin assignment to this class, while Gson writes the backing
         * field by reflection and is not bound by it.
         */
        private set

    /**
     * Declared val with an empty-string default; Gson sets the field reflectively, so a parsed id
     * replaces the default.
     */
    @SerializedName("id")
    val id: String = ""

    /**
     * AUTHORIZATION_WIDGET applies only when no parsed value is written over it.
     */
    @SerializedName("loyaltyType")
    val loyaltyType: LoyaltyType = LoyaltyType.AUTHORIZATION_WIDGET

    data class SearchWidgetNetworkData(
        @SerializedName("search")
        val searchObject: HomeFeedSearchObjectNetworkData
    ) : WidgetNetworkData()

    /**
     * The message is nullable, so the widget can be parsed without any text.
     */
    data class AuthorizationWidgetNetworkData(
        @SerializedName("message")
        val message: String?
    ) : WidgetNetworkData()

    /**
     * Nullable list, so an absent promo key and an empty array reach callers differently, as null
     * versus an empty list.
     */
    data class PromoWidgetNetworkData(
        @SerializedName("promo")
        val promo: List<PromoNetworkData>?
    ) : WidgetNetworkData()

    data class LastOrderWidgetNetworkData(
        @SerializedName("onlineOrder")
        val onlineOrder: OnlineOrderShortNetworkData
    ) : WidgetNetworkData()

    /**
     * Reads the "quests" key, holding unsubscribed quest objects.
     */
    data class QuestWidgetNetworkData(
        @SerializedName("quests")
        val quests: List<HomeFeedQuestUnsubscribedObjectNetworkData>
    ) : WidgetNetworkData()

    /**
     * Reads "loyaltyObjectsList" into a property named quests. The same key appears in
     * AvAnniversary and EcomLoyaltySubscribed with other element types, so the key alone does not
     * identify the widget.
     */
    data class QuestFullWidgetNetworkData(
        @SerializedName("loyaltyObjectsList")
        val quests: List<QuestLoyaltyObjectNetworkData>
    ) : WidgetNetworkData()

    /**
     * Only title and subtitle are nullable; background and stampHome are declared as always
     * present.
     */
    data class StampsWidgetNetworkData(
        @SerializedName("title")
        val title: String?,
        @SerializedName("subtitle")
        val subtitle: String?,
        @SerializedName("background")
        val background: BackgroundNetworkData,
        @SerializedName("stampHome")
        val stampHome: HomeStampWidgetNetworkData
    ) : WidgetNetworkData()

    data class FamilyInvitationWidgetNetworkData(
        @SerializedName("invitations")
        val invitations: List<InvitationNetworkData>?
    ) : WidgetNetworkData()

    data class CharityWidgetNetworkData(
        @SerializedName("charities")
        val charities: List<CharityHomeFeedObjectNetworkData>
    ) : WidgetNetworkData()

    data class SpecialCollectionsWidgetNetworkData(
        @SerializedName("title")
        val title: String?,
        @SerializedName("subtitle")
        val subtitle: String?,
        @SerializedName("collections")
        val collections: List<SpecialCollectionObjectNetworkData>
    ) : WidgetNetworkData()

    data class RouletteWidgetNetworkData(
        @SerializedName("roulettes")
        val roulettes: List<RouletteHomeNetworkData>
    ) : WidgetNetworkData()

    /**
     * Holds a plain background image string next to an optional optimized variant. The "type" key
     * belongs to this widget alone and is separate from the shared loyaltyType.
     */
    data class SpecialProductsWidgetNetworkData(
        @SerializedName("title")
        val title: String?,
        @SerializedName("subtitle")
        val subtitle: String?,
        @SerializedName("backgroundImage")
        val backgroundImage: String,
        @SerializedName("optimizedBackgroundImage")
        val optimizedBackgroundImage: OptimizedImageNetworkData?,
        @SerializedName("backgroundColor")
        val backgroundColor: String,
        @SerializedName("detailsButton")
        val detailsButton: ButtonNetworkData?,
        @SerializedName("productLine")
        val productLine: List<String>?,
        @SerializedName("type")
        val type: String
    ) : WidgetNetworkData()

    data class AvAnniversaryWidgetNetworkData(
        @SerializedName("loyaltyObjectsList")
        val loyaltyObjectsList: List<AvAnniversaryLoyaltyObjectNetworkData>
    ) : WidgetNetworkData()

    data class HelpWidgetNetworkData(
        @SerializedName("text")
        val text: String,
        @SerializedName("subText")
        val subText: String,
        @SerializedName("image")
        val image: String,
        @SerializedName("link")
        val link: ButtonNetworkData
    ) : WidgetNetworkData()

    data class DeliveryBlockWidgetNetworkData(
        @SerializedName("content")
        val content: List<DeliveryBlockContent>
    ) : WidgetNetworkData()

    /**
     * backgroundOpacity is nullable, so a missing value stays null rather than becoming 0.
     */
    data class ConnectionWidgetNetworkData(
        @SerializedName("title")
        val title: String?,
        @SerializedName("backgroundColor")
        val backgroundColor: String?,
        @SerializedName("textColor")
        val textColor: String?,
        @SerializedName("detailsButton")
        val detailsButton: ButtonNetworkData,
        @SerializedName("backgroundOpacity")
        val backgroundOpacity: Float?,
        @SerializedName("connections")
        val connections: List<ConnectionNetworkData>
    ) : WidgetNetworkData()

    /**
     * The "content" key here holds recommended items, while DeliveryBlock and ThemesCollection
     * read the same key with other element types.
     */
    data class RecommendedWidgetNetworkData(
        @SerializedName("header")
        val header: String,
        @SerializedName("title")
        val title: String,
        @SerializedName("content")
        val content: List<RecommendedWidgetContentNetworkData>
    ) : WidgetNetworkData()

    /**
     * The "content" key is read into themesCollection, so renaming the property is harmless but
     * editing the annotation changes which key is parsed.
     */
    data class ThemesCollectionWidgetNetworkData(
        @SerializedName("title")
        val title: String?,
        @SerializedName("content")
        val themesCollection: List<ThemesCollectionContentNetworkData>
    ) : WidgetNetworkData()

    data class PopularCategoriesWidgetNetworkData(
        @SerializedName("title")
        val title: String?,
        @SerializedName("categories")
        val categories: List<HomeFeedWidgetCategoryNetworkData>
    ) : WidgetNetworkData()

    /**
     * Same fields as StoriesWidgetNetworkData, but generated equals also checks the class, so
     * equal values across the two types still compare unequal.
     */
    data class FAQStoriesWidgetNetworkData(
        @SerializedName("title")
        val title: String,
        @SerializedName("subtitle")
        val subtitle: String?,
        @SerializedName("backgroundColor")
        val backgroundColor: String?,
        @SerializedName("textColor")
        val textColor: String?,
        @SerializedName("stories")
        val stories: List<StoryNetworkData>
    ) : WidgetNetworkData()

    data class StoriesWidgetNetworkData(
        @SerializedName("title")
        val title: String,
        @SerializedName("subtitle")
        val subtitle: String?,
        @SerializedName("backgroundColor")
        val backgroundColor: String?,
        @SerializedName("textColor")
        val textColor: String?,
        @SerializedName("stories")
        val stories: List<StoryNetworkData>
    ) : WidgetNetworkData()

    /**
     * The "details" key here fills a property named details, while the subscribed variant below
     * maps the same key to detailsLink.
     */
    data class EcomLoyaltyUnsubscribedWidgetNetworkData(
        @SerializedName("title")
        val title: String?,
        @SerializedName("tag")
        val tag: TagNetworkData,
        @SerializedName("background")
        val background: BackgroundNetworkData,
        @SerializedName("details")
        val details: ButtonNetworkData
    ) : WidgetNetworkData()

    /**
     * Reads "details" into detailsLink and "loyaltyObjectsList" into subscribed loyalty objects.
     */
    data class EcomLoyaltySubscribedWidgetNetworkData(
        @SerializedName("title")
        val title: String?,
        @SerializedName("details")
        val detailsLink: ButtonNetworkData,
        @SerializedName("loyaltyObjectsList")
        val loyaltyObjectsList: List<EcomLoyaltySubscribedObjectNetworkData>
    ) : WidgetNetworkData()

}
