/*
 * Ties each home feed widget kind to its key string and to the network data class a widget of that
 * kind is read into. As a RuntimeSubtype it exposes the key as [label] and the class as [subtype],
 * and both come from the constant alone, so a new kind needs only its constant and one branch in
 * the when below.
 */
package app.loyalty.widget

import app.loyalty.widget.WidgetNetworkData.*
import ru.av.data.source.network.RuntimeSubtype

/**
 * The kind of a home feed widget: the home structure names each block's kind, and the widget is asked for
 * by its [key]. The widget loader picks the kind by the ordinal of the block's `WidgetType`, so the first
 * 23 keep that order. As a [RuntimeSubtype] it names the class a widget of its kind is read into
 * (`HomeFeedWidgetTypeAdapterFactory`).
 */
enum class LoyaltyType(val key: String) : RuntimeSubtype<WidgetNetworkData> {
    /**
     * Order matters here: because the loader looks kinds up by ordinal, inserting, removing or
     * reordering a constant shifts which kind every later ordinal picks, so a new kind goes after
     * THEMED_COLLECTION_HOME. Each key equals its constant name letter for letter, so renaming one
     * without the other splits them.
     */
    CONNECTION_HOME("CONNECTION_HOME"),
    WIDGET_ROULETTE_HOME("WIDGET_ROULETTE_HOME"),
    WIDGET_STAMP_HOME("WIDGET_STAMP_HOME"),
    WIDGET_ECOM_SUBSCIBE("WIDGET_ECOM_SUBSCIBE"),
    WIDGET_ECOM_UNSUBSCIBE("WIDGET_ECOM_UNSUBSCIBE"),
    WIDGET_CHARITY("WIDGET_CHARITY"),
    LAST_ORDER("LAST_ORDER"),
    HOME_SPECIAL_COLLECTION("HOME_SPECIAL_COLLECTION"),
    FAMILY_INVITATION("FAMILY_INVITATION"),
    HOME_PROMO("HOME_PROMO"),
    HOME_SPECIAL_PRODUCT("HOME_SPECIAL_PRODUCT"),
    HOME_SPECIAL_CATEGORY("HOME_SPECIAL_CATEGORY"),
    HOME_FAQ("HOME_FAQ"),
    AUTHORIZATION_WIDGET("AUTHORIZATION_WIDGET"),
    WIDGET_QUEST_HOME("WIDGET_QUEST_HOME"),
    WIDGET_QUEST_FULL_HOME("WIDGET_QUEST_FULL_HOME"),
    RECOMMENDED_HOME("RECOMMENDED_HOME"),
    STORIES_HOME("STORIES_HOME"),
    WIDGET_SEARCH("WIDGET_SEARCH"),
    WIDGET_HOME_SPECIAL_GIFT("WIDGET_HOME_SPECIAL_GIFT"),
    DELIVERY_SERVICES_HOME("DELIVERY_SERVICES_HOME"),
    FAQ_STORIES_HOME("FAQ_STORIES_HOME"),
    THEMED_COLLECTION_HOME("THEMED_COLLECTION_HOME"),
    ;

    /**
     * Returns [key] unchanged, so the label a subtype lookup sees is the same string the widget is
     * asked for by.
     */
    override val label: String get() = key

    override val subtype: Class<out WidgetNetworkData>
        get() = when (this) {
            CONNECTION_HOME -> ConnectionWidgetNetworkData::class.java
            WIDGET_ROULETTE_HOME -> RouletteWidgetNetworkData::class.java
            WIDGET_STAMP_HOME -> StampsWidgetNetworkData::class.java
            WIDGET_ECOM_SUBSCIBE -> EcomLoyaltySubscribedWidgetNetworkData::class.java
            WIDGET_ECOM_UNSUBSCIBE -> EcomLoyaltyUnsubscribedWidgetNetworkData::class.java
            WIDGET_CHARITY -> CharityWidgetNetworkData::class.java
            LAST_ORDER -> LastOrderWidgetNetworkData::class.java
            HOME_SPECIAL_COLLECTION -> SpecialCollectionsWidgetNetworkData::class.java
            FAMILY_INVITATION -> FamilyInvitationWidgetNetworkData::class.java
            HOME_PROMO -> PromoWidgetNetworkData::class.java
            HOME_SPECIAL_PRODUCT -> SpecialProductsWidgetNetworkData::class.java
            HOME_SPECIAL_CATEGORY -> PopularCategoriesWidgetNetworkData::class.java
            HOME_FAQ -> HelpWidgetNetworkData::class.java
            AUTHORIZATION_WIDGET -> AuthorizationWidgetNetworkData::class.java
            WIDGET_QUEST_HOME -> QuestWidgetNetworkData::class.java
            WIDGET_QUEST_FULL_HOME -> QuestFullWidgetNetworkData::class.java
            RECOMMENDED_HOME -> RecommendedWidgetNetworkData::class.java
            STORIES_HOME -> StoriesWidgetNetworkData::class.java
            WIDGET_SEARCH -> SearchWidgetNetworkData::class.java
            WIDGET_HOME_SPECIAL_GIFT -> AvAnniversaryWidgetNetworkData::class.java
            DELIVERY_SERVICES_HOME -> DeliveryBlockWidgetNetworkData::class.java
            FAQ_STORIES_HOME -> FAQStoriesWidgetNetworkData::class.java
            THEMED_COLLECTION_HOME -> ThemesCollectionWidgetNetworkData::class.java
        }
}
