package app.feed.model

/**
 * The kind of a block of the home structure. The widget loader asks for a block's widget by this
 * ordinal (`HomeWidgetLoader`), so the order is that of `LoyaltyType`'s first 23 kinds.
 */
enum class WidgetType {
    CONNECTION_HOME,
    WIDGET_ROULETTE_HOME,
    WIDGET_STAMP_HOME,
    WIDGET_ECOM_SUBSCIBE,
    WIDGET_ECOM_UNSUBSCIBE,
    WIDGET_CHARITY,
    LAST_ORDER,
    HOME_SPECIAL_COLLECTION,
    FAMILY_INVITATION,
    HOME_PROMO,
    HOME_SPECIAL_PRODUCT,
    HOME_SPECIAL_CATEGORY,
    HOME_FAQ,
    AUTHORIZATION_WIDGET,
    WIDGET_QUEST_HOME,
    WIDGET_QUEST_FULL_HOME,
    RECOMMENDED_HOME,
    STORIES_HOME,
    WIDGET_SEARCH,
    WIDGET_HOME_SPECIAL_GIFT,
    DELIVERY_SERVICES_HOME,
    FAQ_STORIES_HOME,
    THEMED_COLLECTION_HOME,
}
