package app.feed.mapping

import android.graphics.Color
import ru.av.core.extensions.toColor
import app.coupon.PromoBannerMapper
import ru.av.data.mappers.objects.SubscriptionMapper
import app.mapper3.HomeWidgetMappers
import app.anniversary.background.AssetType
import app.coupons.CouponGenNetworkData
import app.coupons.CouponProgressBarNetworkData
import app.coupons.CouponsNetworkData
import app.coupons.PromoCodeNetworkData
import app.loyalty.feed.CharityBravoVanObjectNetworkData
import ru.av.data.source.network.models.feed.loyalty.objects.CommonLoyaltyObjectNetworkData
import app.loyalty.feed.BravoVanObjectNetworkData
import app.loyalty.feed.NewsNetworkData
import app.loyalty.feed.RouletteLoyaltyObjectNetworkData
import app.loyalty.feed.StampsLoyaltyWidgetNetworkData
import app.loyalty.feed.SubscriptionsFeedObjectNetworkData
import ru.av.data.source.network.models.feed.loyalty.offers.ValvaToNetworkData
import ru.av.data.source.network.models.feed.loyalty.offers.CashbackOfferNetworkData
import ru.av.data.source.network.models.feed.loyalty.offers.DiscountOfferNetworkData
import ru.av.data.source.network.models.feed.loyalty.offers.PartnerOfferNetworkData
import app.loyalty.widgets.ObbeVoWidgetNetworkData
import app.loyalty.widgets.CharityBravoVanWidgetNetworkData
import app.loyalty.widgets.CouponsWidgetNetworkData
import app.loyalty.widgets.WidgetNetworkData as BravoVanWidgetNetworkData
import app.loyalty.widgets.NewsWidgetNetworkData
import app.loyalty.widgets.OffersWidgetNetworkData
import app.loyalty.widgets.PunchCardWidgetNetworkData
import app.loyalty.widgets.QuestWidgetNetworkData
import app.loyalty.widgets.RouletteWidgetNetworkData
import ru.av.data.source.network.models.feed.loyalty.widgets.StampsWidgetNetworkData
import bonus.widget.ObbeVoWidgetItem
import bonus.widget.ObbeVoWidgetItemContent
import app.coupons3.ShortCouponsItem
import ru.av.domain.entities.exception.MappingException
import widget.ObbeVoWidget
import widget.CharityLoyaltyWidget
import widget.CouponsWidget
import widget.NewsWidget
import widget.OffersWidget
import widget.PunchCardWidget
import widget.QuestWidget
import widget.RouletteWidget
import widget.StampsWidget
import app.news.model.ShortNewsItem
import offer.model.ShortOffer
import app.widget.content.ShortSubscriptionsContentNetworkData
import app.loyalty3.PunchComparisonPopUp
import app.subscriptions.Subscription
import app.subscriptions.SubscriptionsV2

/**
 * A single function object whose kind selects both the expected type of the receiver and the
 * input. With 0, the receiver is HomeWidgetMappers and the input is a widget. With 1, it is
 * SubscriptionMapper and a feed object. Any other kind takes PromoBannerMapper and a subscriptions
 * feed object. A mismatched receiver, input type or null input throws at the cast.
 */
class FeedMappingFunction(private val receiver: Any, private val kind: Int) : (Any?) -> Any? {
    override fun invoke(obj: Any?): Any? = when (kind) {
        0 -> (receiver as HomeWidgetMappers).map(obj as BravoVanWidgetNetworkData)
        // Turns one subscribed feed object into a Subscription; the offer is built by
        // shortOfferMapper from the same source.
        1 -> {

            val source = obj as BravoVanObjectNetworkData

            val mapper = receiver as SubscriptionMapper

            val shortOfferMapper = mapper.shortOfferMapper
            val styleMapper = mapper.styleMapper

            // All five offer types share the same mapping. Any other feed object type throws
            // MappingException rather than being skipped.
            when (source) {
                is DiscountOfferNetworkData -> Subscription(
                    id = source.id,
                    style = styleMapper.map(source.content.style),
                    order = source.order,
                    offer = shortOfferMapper.mapSource(source)
                )
                is ValvaToNetworkData -> Subscription(
                    id = source.id,
                    style = styleMapper.map(source.content.style),
                    order = source.order,
                    offer = shortOfferMapper.mapSource(source)
                )
                is CashbackOfferNetworkData -> Subscription(
                    id = source.id,
                    style = styleMapper.map(source.content.style),
                    order = source.order,
                    offer = shortOfferMapper.mapSource(source)
                )
                is CommonLoyaltyObjectNetworkData -> Subscription(
                    id = source.id,
                    style = styleMapper.map(source.content.style),
                    order = source.order,
                    offer = shortOfferMapper.mapSource(source)
                )
                is PartnerOfferNetworkData -> Subscription(
                    id = source.id,
                    style = styleMapper.map(source.content.style),
                    order = source.order,
                    offer = shortOfferMapper.mapSource(source)
                )
                else -> throw MappingException(
                    BravoVanObjectNetworkData::class.java.simpleName,
                    Subscription::class.java.simpleName,
                    "unsupported source type"
                )
            }
        }
        else -> {

            // Used for every kind other than 0 and 1. A null content still produces a
            // Subscription, with null fields and isHighlighted false.
            val source = obj as SubscriptionsFeedObjectNetworkData

            val mapper = receiver as PromoBannerMapper

            // The content id repeats source.id. A text colour that cannot be parsed throws from
            // Color.parseColor.
            SubscriptionsV2(
                id = source.id,
                order = source.order,
                content = ShortSubscriptionsContentNetworkData(
                    id = source.id,
                    header = source.content?.header,
                    tag = source.content?.tag?.let(mapper.tagMapper::map),
                    image = source.content?.image?.let(mapper.optimizedImageMapper::map),
                    background = source.content?.background?.let(mapper.backgroundMapper::toBackgroundStyle),
                    isHighlighted = source.content?.isHighlighted ?: false,
                    textColor = source.content?.textColor?.let(Color::parseColor),
                    description = source.content?.description
                ),
                loyaltyObjectType = mapper.loyaltyObjectTypeMapper.toOfferType(source.loyaltyType)
            )
        }
    }
}
