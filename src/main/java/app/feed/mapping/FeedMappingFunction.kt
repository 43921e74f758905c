/*
 * Converts loyalty-feed network objects into the app's display models through one function object
 * whose behaviour is chosen by an integer kind fixed at construction. Kind 0 turns a feed widget
 * into one of nine widget models using a HomeWidgetMappers receiver. Kind 1 turns a single loyalty
 * object into a Subscription using a SubscriptionMapper. Any other kind turns a subscriptions feed
 * object into a SubscriptionsV2 using a PromoBannerMapper. The receiver and the input are both
 * cast without checks, so the caller must pair the kind, the receiver type and the input type
 * correctly.
 */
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
import app.loyalty.feed.CharityLoyaltyFeedObjectNetworkData
import ru.av.data.source.network.models.feed.loyalty.objects.CommonLoyaltyObjectNetworkData
import app.loyalty.feed.LoyaltyFeedObjectNetworkData
import app.loyalty.feed.NewsNetworkData
import app.loyalty.feed.RouletteLoyaltyObjectNetworkData
import app.loyalty.feed.StampsLoyaltyWidgetNetworkData
import app.loyalty.feed.SubscriptionsFeedObjectNetworkData
import ru.av.data.source.network.models.feed.loyalty.offers.BonusOfferNetworkData
import ru.av.data.source.network.models.feed.loyalty.offers.CashbackOfferNetworkData
import ru.av.data.source.network.models.feed.loyalty.offers.DiscountOfferNetworkData
import ru.av.data.source.network.models.feed.loyalty.offers.PartnerOfferNetworkData
import app.loyalty.widgets.BonusSpendWidgetNetworkData
import app.loyalty.widgets.CharityLoyaltyFeedWidgetNetworkData
import app.loyalty.widgets.CouponsWidgetNetworkData
import ru.av.data.source.network.models.feed.loyalty.widgets.LoyaltyFeedWidgetNetworkData
import app.loyalty.widgets.NewsWidgetNetworkData
import app.loyalty.widgets.OffersWidgetNetworkData
import app.loyalty.widgets.PunchCardWidgetNetworkData
import app.loyalty.widgets.QuestWidgetNetworkData
import app.loyalty.widgets.RouletteWidgetNetworkData
import ru.av.data.source.network.models.feed.loyalty.widgets.StampsWidgetNetworkData
import bonus.widget.BonusSpendWidgetItem
import bonus.widget.BonusSpendWidgetItemContent
import app.coupons3.ShortCouponsItem
import ru.av.domain.entities.exception.MappingException
import widget.BonusSpendWidget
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
 * The receiver is kept as Any and only cast inside invoke, so a receiver of the wrong type fails
 * with ClassCastException on the first call rather than at construction. Because the class
 * implements (Any?) -> Any?, one class can be handed out wherever any of the three mapping lambdas
 * is expected.
 */
class FeedMappingFunction(private val receiver: Any, private val kind: Int) : (Any?) -> Any? {
    /**
     * A null obj fails the non-null cast at the start of every branch and throws instead of
     * returning null.
     */
    override fun invoke(obj: Any?): Any? = when (kind) {
        0 -> {
            val feedObject = obj as LoyaltyFeedWidgetNetworkData
            val mapper = receiver as HomeWidgetMappers
            when (feedObject) {
                is OffersWidgetNetworkData -> {

                    // Each offer is mapped before filtering, so offers the user already subscribes
                    // to are dropped from the widget. If every offer is subscribed, the widget is
                    // still built, with an empty offers list.
                    val mapObject: (LoyaltyFeedObjectNetworkData) -> ShortOffer = { mapper.offersWidgetMapper.loyaltyFeedMapper.mapSource(it) }

                    OffersWidget(

                        id = feedObject.id,

                        offers = feedObject.loyaltyObjectsList
                            .map(mapObject)
                            .filter { !it.isSubscribed },

                        title = feedObject.title.orEmpty(),

                        subtitle = feedObject.subtitle
                    )
                }

                is NewsWidgetNetworkData -> {

                    val loyaltyObjects = feedObject.loyaltyObjectsList

                    // Only the id, subscription flag, header fields, tag and background image
                    // reach the short item, and the tag goes through the news item mapper's tag
                    // mapper.
                    val mapSource = { newsNetworkData: NewsNetworkData ->
                        with(newsNetworkData) {

                            ShortNewsItem(
                                id = id,
                                subscribed = isSubscribed,
                                header = content.header,
                                textAboveHeader = content.textAboveHeader,
                                tag = mapper.newsMapper.newsItemMapper.tagMapper.map(content.tag),
                                backgroundImageUrl = content.backgroundImageUrl
                            )
                        }
                    }

                    // The network title fills newsTypeName and the network subtitle fills title.
                    // Color.parseColor throws IllegalArgumentException for a color string it
                    // cannot parse, which aborts mapping of the whole widget.
                    NewsWidget(
                        id = feedObject.id,
                        news = loyaltyObjects.map(mapSource),
                        newsTypeName = feedObject.title.orEmpty(),
                        title = feedObject.subtitle,
                        backgroundImageUrl = feedObject
                            .background
                            .getValueForType(AssetType.IMAGE),
                        // -1 when the widget has no background color
                        backgroundColor = feedObject
                            .background
                            .getValueForType(AssetType.COLOR)
                            ?.let(Color::parseColor) ?: -1)

                }

                is PunchCardWidgetNetworkData -> {

                    val punchCardsMapper = mapper.punchCardsMapper

                    // Pop-ups are mapped first because every punch card below is given the
                    // complete list. A pop-up without buttonPopUp gets a null button, and missing
                    // texts become empty strings.
                    val comparisonPopUps = feedObject.popUps.map {

                        val button = it.buttonPopUp?.let(
                            punchCardsMapper
                                .buttonConfig
                                .buttonNetworkDataMapper::toButton
                        )

                        PunchComparisonPopUp(
                            punchCardComparator = it.comparator,
                            text = it.notificationText.orEmpty(),
                            swapTitle = it.swapTitle.orEmpty(),
                            iconColor = it.iconColor,
                            button = button
                        )
                    }

                    val punchCards = feedObject.loyaltyObjectsList.map {
                        punchCardsMapper.punchCardMapper.map(it, comparisonPopUps)
                    }

                    // The featured punchCard is the first active card in list order, or null when
                    // none is active, while punchCards still holds every card.
                    PunchCardWidget(
                        id = feedObject.id,
                        punchCard = punchCards.firstOrNull { it.isActive },
                        backgroundImage = feedObject.backgroundImageUrl,
                        punchCards = punchCards,
                        popUps = comparisonPopUps
                    )
                }

                is CharityLoyaltyFeedWidgetNetworkData -> {

                    // first() throws NoSuchElementException on an empty list, and the cast throws
                    // ClassCastException when the first object has another type. Only this first
                    // object is used, and any later ones are ignored.
                    val loyaltyFeedObject = feedObject.loyaltyFeedObjectsList.first() as CharityLoyaltyFeedObjectNetworkData

                    // The widget id comes from the feed widget while loyaltyObjectId comes from
                    // its first object; tag and optimizedImage stay null when the content lacks
                    // them.
                    CharityLoyaltyWidget(
                        id = feedObject.id,
                        loyaltyObjectId = loyaltyFeedObject.id,
                        header = loyaltyFeedObject.content.header,
                        tag = loyaltyFeedObject.content.tag?.let(mapper.charityMapper.tagMapper::map),
                        imageUrl = loyaltyFeedObject.content.image,
                        optimizedImage = loyaltyFeedObject.content.optimizedImage?.let(mapper.charityMapper.optimizedImageMapper::map),
                        backgroundImageUrl = loyaltyFeedObject.content.backgroundImage,
                        backgroundColor = loyaltyFeedObject.content.backgroundColor?.toColor()
                    )
                }

                is CouponsWidgetNetworkData -> {

                    val couponsItemMapper = mapper.couponsMapper.couponsItemMapper

                    CouponsWidget(
                        id = feedObject.id,
                        coupons = feedObject.loyaltyObjectsList.map { item ->
                            val styleMapper = couponsItemMapper.styleMapper
                            // The four accepted coupon types copy the same fields, each through
                            // its own branch. Any other object type throws MappingException, which
                            // aborts the whole coupons widget rather than skipping that one item.
                            when (item) {
                                is CouponsNetworkData -> ShortCouponsItem(
                                    id = item.id,
                                    isSubscribed = item.isSubscribed,
                                    title = item.content.title,
                                    description = item.content.description,
                                    style = styleMapper.map(item.content.style),
                                    image = item.content.image,
                                    label = item.content.label,
                                    type = couponsItemMapper.toCouponType(item.type)
                                )
                                is CouponGenNetworkData -> ShortCouponsItem(
                                    id = item.id,
                                    isSubscribed = item.isSubscribed,
                                    title = item.content.title,
                                    description = item.content.description,
                                    style = styleMapper.map(item.content.style),
                                    image = item.content.image,
                                    label = item.content.label,
                                    type = couponsItemMapper.toCouponType(item.type)
                                )
                                is CouponProgressBarNetworkData -> ShortCouponsItem(
                                    id = item.id,
                                    isSubscribed = item.isSubscribed,
                                    title = item.content.title,
                                    description = item.content.description,
                                    style = styleMapper.map(item.content.style),
                                    image = item.content.image,
                                    label = item.content.label,
                                    type = couponsItemMapper.toCouponType(item.type)
                                )
                                is PromoCodeNetworkData -> ShortCouponsItem(
                                    id = item.id,
                                    isSubscribed = item.isSubscribed,
                                    title = item.content.title,
                                    description = item.content.description,
                                    style = styleMapper.map(item.content.style),
                                    image = item.content.image,
                                    label = item.content.label,
                                    type = couponsItemMapper.toCouponType(item.type)
                                )
                                else -> throw MappingException(
                                    LoyaltyFeedObjectNetworkData::class.java.simpleName,
                                    ShortCouponsItem::class.java.simpleName,
                                    "unsupported source type"
                                )
                            }
                        },
                        title = feedObject.title.orEmpty()
                    )
                }

                is StampsWidgetNetworkData -> {

                    val loyaltyObjects = feedObject.loyaltyObjectsList

                    // firstOrNull keeps an empty list from throwing: with no objects the widget
                    // gets an empty id and title and a null image and tag. Here the widget id is
                    // taken from the first loyalty object, not from the feed widget.
                    val loyaltyObject: StampsLoyaltyWidgetNetworkData? = loyaltyObjects.firstOrNull()

                    StampsWidget(
                        id = loyaltyObject?.id ?: "",
                        title = loyaltyObject?.content?.header ?: "",
                        backgroundImage = loyaltyObject?.content?.image,
                        tag = loyaltyObject?.content?.tag?.let(mapper.stampsWidgetMapper.tagMapper::map)
                    )
                }

                is RouletteWidgetNetworkData -> {

                    // As with the charity widget, an empty list or a first object of another type
                    // throws, and objects after the first are ignored.
                    val mapSource = feedObject.loyaltyObjectsList.first() as RouletteLoyaltyObjectNetworkData

                    RouletteWidget(
                        id = feedObject.id,
                        rouletteLoyaltyObjectId = mapSource.id,
                        isSubscribed = mapSource.isSubscribed,
                        header = mapSource.content.header,
                        validity = mapSource.content.validity?.let(mapper.rouletteMapper.validityMapper::toValidity),
                        tag = mapSource.content.tag?.let(mapper.rouletteMapper.tagMapper::map),
                        imageUrl = mapSource.content.image,
                        textColor = mapSource.content.textColor,
                        numberOfAttempts = mapSource.content.attempts,
                        optimizedImage = mapSource.content.optimizedImage?.let(mapper.rouletteMapper.optimizedImageMapper::map)
                    )
                }

                is QuestWidgetNetworkData -> {

                    // Quest objects are mapped one to one in list order, and a missing title
                    // becomes an empty string.
                    QuestWidget(
                        id = feedObject.id,
                        title = feedObject.title.orEmpty(),
                        questCollection = feedObject.loyaltyObjectsList.map(mapper.questWidgetMapper.questLoyaltyObjectMapper::map)
                    )

                }

                is BonusSpendWidgetNetworkData -> {

                    // Both top-level buttons go through the same button mapper. Each item keeps
                    // its network order value, and its text, image and button are mapped by the
                    // item content mapper's own sub-mappers.
                    val bonusSpendWidgetMapper = mapper.bonusSpendWidgetMapper
                    val buttonMapper = bonusSpendWidgetMapper.buttonMapper

                    BonusSpendWidget(
                        id = feedObject.id,
                        primaryButton = buttonMapper.toButton(feedObject.primaryButton),
                        secondaryButton = buttonMapper.toButton(feedObject.secondaryButton),
                        items = feedObject.loyaltyObjectsList.map { item ->
                            val contentMapper = bonusSpendWidgetMapper.itemMapper.contentMapper
                            BonusSpendWidgetItem(
                                id = item.id,
                                order = item.order,
                                content = BonusSpendWidgetItemContent(
                                    text = contentMapper.textMapper.map(item.content.text),
                                    image = contentMapper.optimizedImageMapper.map(item.content.image),
                                    button = contentMapper.buttonMapper.toButton(item.content.button)
                                )
                            )
                        }
                    )
                }
            }
        }
        // Kind 1 maps one loyalty object to a Subscription that holds its style, its order and a
        // short offer built from the same object.
        1 -> {

            val source = obj as LoyaltyFeedObjectNetworkData

            val mapper = receiver as SubscriptionMapper

            val shortOfferMapper = mapper.shortOfferMapper
            val styleMapper = mapper.styleMapper

            // The five accepted offer types build the Subscription identically. Any other type
            // throws MappingException naming the source and target classes.
            when (source) {
                is DiscountOfferNetworkData -> Subscription(
                    id = source.id,
                    style = styleMapper.map(source.content.style),
                    order = source.order,
                    offer = shortOfferMapper.mapSource(source)
                )
                is BonusOfferNetworkData -> Subscription(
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
                    LoyaltyFeedObjectNetworkData::class.java.simpleName,
                    Subscription::class.java.simpleName,
                    "unsupported source type"
                )
            }
        }
        else -> {

            // Every kind other than 0 and 1 lands here. Content is nullable, so when it is missing
            // each content field is null and isHighlighted falls back to false.
            val source = obj as SubscriptionsFeedObjectNetworkData

            val mapper = receiver as PromoBannerMapper

            // The same source id is written to both the outer model and its content. textColor is
            // parsed with Color.parseColor, which throws on a string it cannot parse, while a null
            // color stays null.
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
