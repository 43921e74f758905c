/*
 * Turns each kind of loyalty feed widget received from the server into its widget model by
 * branching on the network type and building the matching Widget. The constructor takes holder
 * objects, each bundling the smaller mappers that one branch reads, such as tag, image, button or
 * validity mappers. map reaches through those holders and through the network content to assemble
 * each widget. Punch cards are handed off whole to PunchCardsMapper, while every other branch
 * builds its widget inline. The class holds only read-only references and map writes nothing back,
 * so one instance can map any number of feed objects.
 */
package app.mapper3

import android.graphics.Color
import app.anniversary.background.AssetType
import app.coupons.CouponGenNetworkData
import app.coupons.CouponProgressBarNetworkData
import app.coupons.CouponsNetworkData
import app.coupons.PromoCodeNetworkData
import app.coupons3.ShortCouponsItem
import app.loyalty.feed.LoyaltyFeedObjectNetworkData
import app.loyalty.feed.CharityLoyaltyFeedObjectNetworkData
import app.loyalty.feed.NewsNetworkData
import app.loyalty.feed.RouletteLoyaltyObjectNetworkData
import app.loyalty.feed.StampsLoyaltyWidgetNetworkData
import app.loyalty.feed2.LoyaltyFeedMapperHolder
import app.loyalty.widgets.CharityLoyaltyFeedWidgetNetworkData
import app.loyalty.widgets.CouponsWidgetNetworkData
import app.loyalty.widgets.NewsWidgetNetworkData
import app.loyalty.widgets.BonusSpendWidgetNetworkData
import app.loyalty.widgets.OffersWidgetNetworkData
import app.loyalty.widgets.PunchCardWidgetNetworkData
import app.loyalty.widgets.QuestWidgetNetworkData
import app.loyalty.widgets.RouletteWidgetNetworkData
import app.loyalty.widgets.StampsWidgetNetworkData
import app.loyalty.widgets.WidgetNetworkData
import app.news.model.ShortNewsItem
import bonus.widget.BonusSpendWidgetItem
import bonus.widget.BonusSpendWidgetItemContent
import offer.model.ShortOffer
import ru.av.core.extensions.toColor
import ru.av.domain.entities.exception.MappingException
import widget.CharityLoyaltyWidget
import widget.CouponsWidget
import widget.NewsWidget
import widget.BonusSpendWidget
import widget.OffersWidget
import widget.QuestWidget
import widget.RouletteWidget
import widget.StampsWidget
import widget.Widget

class HomeWidgetMappers(
    val offersWidgetMapper: LoyaltyFeedMapperHolder,
    val newsMapper: NewsMapperHolder,
    val punchCardsMapper: PunchCardsMapper,
    val charityMapperFeed: TagAndImageMapper,
    val couponsMapper: CouponsMapperHolder,
    val stampsWidgetMapper: StampsMapperHolder,
    val rouletteMapper: RouletteMapper,
    val questWidgetMapper: QuestWidgetMapperHolder,
    val bonusSpendWidgetMapper: ButtonAndBonusSpendMapper
) {
    /** One loyalty feed block from the server as its widget (the merged feed mapping's kind 0, moved here). */
    fun map(feedObject: WidgetNetworkData): Widget {
        // Alias for the receiver so the lambdas below reach the holder fields through one name.
        val mapper = this
        // The when is the return value and has no else branch, which compiles only if these
        // branches cover every subtype of WidgetNetworkData, so adding a subtype means adding a
        // branch here.
        return when (feedObject) {
            is OffersWidgetNetworkData -> {

                // Every offer object is mapped first and only then filtered. With three objects of
                // which one has subscribed set to true, the widget gets two, and a mapping failure
                // on the one that would be dropped still throws.
                val mapObject: (LoyaltyFeedObjectNetworkData) -> ShortOffer = { mapper.offersWidgetMapper.loyaltyFeedObjectNetworkDataMapper.mapSource(it) }

                // A null title becomes an empty string, while subtitle keeps its null.
                OffersWidget(

                    id = feedObject.id,

                    objects = ArrayList(feedObject.loyaltyObjectsList
                        .map(mapObject)
                        .filter { !it.subscribed }),

                    title = feedObject.title.orEmpty(),

                    subtitle = feedObject.subtitle
                )
            }

            is NewsWidgetNetworkData -> {

                val loyaltyObjects = feedObject.loyaltyObjectsList

                // content.tag goes straight to toColorPair, whereas the charity, stamps and
                // roulette branches call their tag mapper only for a non-null tag.
                val mapSource = { newsNetworkData: NewsNetworkData ->
                    with(newsNetworkData) {

                        ShortNewsItem(
                            id = id,
                            subscribed = isSubscribed,
                            header = content.header,
                            textAboveHeader = content.textAboveHeader,
                            tag = mapper.newsMapper.newsItemMapper.tagMapper.toColorPair(content.tag),
                            backgroundImageUrl = content.image
                        )
                    }
                }

                // Unlike the offers branch, subscribed news entries are kept. A color asset, when
                // present, goes through Color.parseColor, which throws IllegalArgumentException
                // for a string it cannot parse and so fails the whole widget. -1 is also the ARGB
                // value of opaque white.
                NewsWidget(
                    id = feedObject.id,
                    objects = ArrayList(loyaltyObjects.map(mapSource)),
                    title = feedObject.title.orEmpty(),
                    subtitle = feedObject.subtitle,
                    backgroundImage = feedObject
                        .background
                        .getValueForType(AssetType.IMAGE),
                    // -1 when the widget has no background color
                    backgroundColor = feedObject
                        .background
                        .getValueForType(AssetType.COLOR)
                        ?.let(Color::parseColor) ?: -1)

            }

            is PunchCardWidgetNetworkData -> {
                // The whole punch card widget, pop-ups included, is built by PunchCardsMapper.
                mapper.punchCardsMapper.map(feedObject)
            }

            is CharityLoyaltyFeedWidgetNetworkData -> {

                // Only the first feed object is used and the rest are ignored. first throws
                // NoSuchElementException on an empty list, and the cast throws ClassCastException
                // when that first object is of another type.
                val loyaltyFeedObject = feedObject.loyaltyFeedObjectsList.first() as CharityLoyaltyFeedObjectNetworkData

                // The widget id comes from the block while promotionId comes from the object. A
                // missing header becomes an empty string, and tag, optimized image and background
                // color are mapped only when present, otherwise left null.
                CharityLoyaltyWidget(
                    id = feedObject.id,
                    promotionId = loyaltyFeedObject.id,
                    header = loyaltyFeedObject.content.header.orEmpty(),
                    tag = loyaltyFeedObject.content.tag?.let(mapper.charityMapperFeed.tagMapper::toColorPair),
                    imageUrl = loyaltyFeedObject.content.imageUrl,
                    optimizedImage = loyaltyFeedObject.content.optimizedImage?.let(mapper.charityMapperFeed.optimizedImageMapper::map),
                    backgroundImageUrl = loyaltyFeedObject.content.backgroundImageUrl,
                    backgroundColor = loyaltyFeedObject.content.backgroundColor?.toColor()
                )
            }

            is CouponsWidgetNetworkData -> {

                // Taken once per widget, while the icon mapper below is looked up again for each
                // item.
                val couponsItemMapper = mapper.couponsMapper.couponsItemMapper

                CouponsWidget(
                    id = feedObject.id,
                    objects = ArrayList(feedObject.loyaltyObjectsList.map { item ->
                        val styleMapper = couponsItemMapper.iconMapper
                        // The four supported coupon subtypes are mapped by identical field rules
                        // in separate branches. content!! throws NullPointerException when an item
                        // has no content, so one such item fails the whole widget. Any other
                        // subtype throws MappingException naming the source and target types.
                        when (item) {
                            is CouponsNetworkData -> ShortCouponsItem(
                                id = item.id,
                                subscribed = item.isSubscribed,
                                header = item.content!!.header,
                                backgroundImageUrl = item.content!!.image,
                                icon = styleMapper.toColorScheme(item.content!!.iconNetworkData),
                                barcode = item.content?.barcode,
                                progressText = item.content?.progressText,
                                type = couponsItemMapper.mapObjectType(item.loyaltyType)
                            )
                            is CouponGenNetworkData -> ShortCouponsItem(
                                id = item.id,
                                subscribed = item.isSubscribed,
                                header = item.content!!.header,
                                backgroundImageUrl = item.content!!.image,
                                icon = styleMapper.toColorScheme(item.content!!.iconNetworkData),
                                barcode = item.content?.barcode,
                                progressText = item.content?.progressText,
                                type = couponsItemMapper.mapObjectType(item.loyaltyType)
                            )
                            is CouponProgressBarNetworkData -> ShortCouponsItem(
                                id = item.id,
                                subscribed = item.isSubscribed,
                                header = item.content!!.header,
                                backgroundImageUrl = item.content!!.image,
                                icon = styleMapper.toColorScheme(item.content!!.iconNetworkData),
                                barcode = item.content?.barcode,
                                progressText = item.content?.progressText,
                                type = couponsItemMapper.mapObjectType(item.loyaltyType)
                            )
                            is PromoCodeNetworkData -> ShortCouponsItem(
                                id = item.id,
                                subscribed = item.isSubscribed,
                                header = item.content!!.header,
                                backgroundImageUrl = item.content!!.image,
                                icon = styleMapper.toColorScheme(item.content!!.iconNetworkData),
                                barcode = item.content?.barcode,
                                progressText = item.content?.progressText,
                                type = couponsItemMapper.mapObjectType(item.loyaltyType)
                            )
                            else -> throw MappingException(
                                LoyaltyFeedObjectNetworkData::class.java.simpleName,
                                ShortCouponsItem::class.java.simpleName,
                                "unsupported source type"
                            )
                        }
                    }),
                    header = feedObject.title.orEmpty()
                )
            }

            is StampsWidgetNetworkData -> {

                val loyaltyObjects = feedObject.loyaltyObjectsList

                // Only the first stamps object is used, and here an empty list is tolerated:
                // firstOrNull gives null, so the widget gets an empty id and header and a null
                // image and tag. The id comes from that object, not from the block as in the other
                // branches.
                val loyaltyObject: StampsLoyaltyWidgetNetworkData? = loyaltyObjects.firstOrNull()

                StampsWidget(
                    id = loyaltyObject?.id ?: "",
                    header = loyaltyObject?.content?.header ?: "",
                    backgroundImageUrl = loyaltyObject?.content?.image,
                    tag = loyaltyObject?.content?.tag?.let(mapper.stampsWidgetMapper.tagMapper::toColorPair)
                )
            }

            is RouletteWidgetNetworkData -> {

                // As in the charity branch, first throws on an empty list and the cast throws when
                // the first object is of another type. Only that first object feeds the widget.
                val mapSource = feedObject.loyaltyObjectsList.first() as RouletteLoyaltyObjectNetworkData

                // validity, tag and optimizedImage go through the roulette holder's mappers only
                // when present. header, image URL, text color and attempts are copied as they are.
                RouletteWidget(
                    id = feedObject.id,
                    rouletteId = mapSource.id,
                    isSubscribed = mapSource.isSubscribed,
                    header = mapSource.content.header,
                    validity = mapSource.content.validity?.let(mapper.rouletteMapper.validityMapper::toPair),
                    tag = mapSource.content.tag?.let(mapper.rouletteMapper.tagMapper::toColorPair),
                    imageUrl = mapSource.content.imageUrl,
                    textColor = mapSource.content.textColor,
                    attempts = mapSource.content.attempts,
                    optimizedImage = mapSource.content.optimizedImage?.let(mapper.rouletteMapper.optimizedImageMapper::map)
                )
            }

            is QuestWidgetNetworkData -> {

                // Every quest object is mapped in list order by the quest holder's mapSource, with
                // no filtering.
                QuestWidget(
                    id = feedObject.id,
                    title = feedObject.title.orEmpty(),
                    quests = ArrayList(feedObject.loyaltyObjectsList.map(mapper.questWidgetMapper.questLoyaltyObjectMapper::mapSource))
                )

            }

            is BonusSpendWidgetNetworkData -> {

                val bonusSpendWidgetMapper = mapper.bonusSpendWidgetMapper
                // This button mapper builds the widget's own two buttons, while each item's button
                // goes through the content mapper's separate buttonMapper.
                val buttonMapper = bonusSpendWidgetMapper.buttonMapper

                BonusSpendWidget(
                    id = feedObject.id,
                    button = buttonMapper.toButton(feedObject.button),
                    bannerButton = buttonMapper.toButton(feedObject.bannerButton),
                    loyaltyBonuses = ArrayList(feedObject.loyaltyObjectsList.map { item ->
                        val contentMapper = bonusSpendWidgetMapper.bonusSpendObjectMapper.bonusSpendContentMapper
                        // Items keep the server's list order; their order value is copied as
                        // received and is not used for sorting here.
                        BonusSpendWidgetItem(
                            id = item.id,
                            order = item.order,
                            content = BonusSpendWidgetItemContent(
                                description = contentMapper.descriptionMapper.map(item.content.descriptionText),
                                image = contentMapper.imageMapper.toOptimizedImage(item.content.optimizedImage),
                                button = contentMapper.buttonMapper.toButton(item.content.button)
                            )
                        )
                    })
                )
            }
        }
    }
}
