package app.loyalty.widgets

import ru.av.data.source.network.RuntimeSubtype

/**
 * The kind of a loyalty tab block as the feed's "loyaltyType" names it; as a [RuntimeSubtype] it names the
 * class a block of its kind is read into (`LoyaltyWidgetTypeAdapterFactory`).
 */
enum class LoyaltyWidgetType(val key: String) : RuntimeSubtype<WidgetNetworkData> {
    WIDGET_OFFERS("WIDGET_OFFERS"),
    WIDGET_COUPONS("WIDGET_COUPONS"),
    WIDGET_NEWS("WIDGET_NEWS"),
    WIDGET_BONUS_SPEND("WIDGET_BONUS_SPEND"),
    WIDGET_PUNCH_CARD("WIDGET_PUNCH_CARD"),
    WIDGET_QUEST("WIDGET_QUEST"),
    WIDGET_ROULETTE("WIDGET_ROULETTE"),
    WIDGET_STAMPS("WIDGET_STAMPS"),
    WIDGET_CHARITY("WIDGET_CHARITY"),
    ;

    override val label: String get() = key

    override val subtype: Class<out WidgetNetworkData>
        get() = when (this) {
            WIDGET_OFFERS -> OffersWidgetNetworkData::class.java
            WIDGET_COUPONS -> CouponsWidgetNetworkData::class.java
            WIDGET_NEWS -> NewsWidgetNetworkData::class.java
            WIDGET_BONUS_SPEND -> BonusSpendWidgetNetworkData::class.java
            WIDGET_PUNCH_CARD -> PunchCardWidgetNetworkData::class.java
            WIDGET_QUEST -> QuestWidgetNetworkData::class.java
            WIDGET_ROULETTE -> RouletteWidgetNetworkData::class.java
            WIDGET_STAMPS -> StampsWidgetNetworkData::class.java
            WIDGET_CHARITY -> CharityLoyaltyFeedWidgetNetworkData::class.java
        }
}
