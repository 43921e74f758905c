/*
 * Turns a network detail object (a BaseDetails subtype) into the matching domain ContentDetails
 * model in a single type switch. Most branches read the payload from the source's content
 * property, copy plain fields across and hand nested pieces to sub-mappers reached through the
 * injected helper objects. Those nested pieces are tags, buttons, optimized images, icon color
 * schemes, validity pairs and toggles. Quest and anniversary types are passed whole to a dedicated
 * mapper, and roulette details are rejected with an exception. The class holds no state of its
 * own, so calls need no particular order.
 */
package app.content2

import android.graphics.Color
import app.anniversary.background.AssetType
import app.common3.Tag
import app.content.BlockData
import app.content.network.AvAnniversaryDetailsNetworkData
import app.content.network.AvAnniversaryMissionDetails
import app.content.network.BaseDetails
import app.content.network.CharityDetailsNetworkData
import app.content.network.CongratulationDetailsNetworkData
import app.content.network.CouponDetailsContentNetworkData
import app.content.network.CouponDetailsNetworkData
import app.content.network.CouponGenerationDetailsNetworkData
import app.content.network.CouponProgressBarDetailsNetworkData
import app.content.network.EcomLoyaltyDetailsNetworkData
import app.content.network.EcomLoyaltyMissionDetailsNetworkData
import app.content.network.FavoriteProductDetailsNetworkData
import app.content.network.HybridOfferDetailsNetworkData
import app.content.network.NewsItemDetailsNetworkData
import app.content.network.OfferDetailsNetworkData
import app.content.network.PrivilegeDetailsNetworkData
import app.content.network.PrivilegeSubscriptionDetailsNetworkData
import app.content.network.PrivilegeToBonusDetailsNetworkData
import app.content.network.PromoCodeDetailsNetworkData
import app.content.network.PromoDetailsType
import app.content.network.PunchCardDetailsNetworkData
import app.content.network.QuestDetailsNetworkData
import app.content.network.QuestMissionDetailsNetworkData
import app.content.network.RouletteDetailsNetworkData
import app.content.network.StampProgramNetworkData
import app.loyalty.LoyaltyType
import app.loyalty3.CharityDetails
import app.loyalty3.CongratulationDetails
import app.loyalty3.ContentDetails
import app.loyalty3.CouponDetails
import app.loyalty3.EcomLoyaltyMissionDetails
import app.loyalty3.EcomLoyaltyPresent
import app.loyalty3.EcomLoyaltySubscribedDetails
import app.loyalty3.EcomLoyaltyUnsubscribedDetails
import app.loyalty3.FavoriteProductDetails
import app.loyalty3.HybridOfferDetails
import app.loyalty3.MissionStatus
import app.loyalty3.NewsItemDetails
import app.loyalty3.OfferDetails
import app.loyalty3.PrivilegeDetails
import app.loyalty3.PrivilegeSubscriptionDetails
import app.loyalty3.PrivilegeToBonusDetails
import app.loyalty3.PromoCodeDetails
import app.loyalty3.PunchCard
import app.loyalty3.PunchCostTag
import app.loyalty3.QuestMissionDetails
import app.loyalty3.StampProgramDetails
import app.mapper5.MissionItemMapper
import app.mapper5.ScreenMapper
import carousel.CarouselStampProducts
import quest2.MissionStatus as QuestMissionStatus
import ru.av.data.exception.AvRepositoryException

/**
 * Takes nineteen helper mappers, and each one is used by exactly one branch of toContentDetails. A
 * branch reaches the specific sub-mapper it needs through that helper's properties (for example
 * tagMapper, buttonMapper, optimizedImageMapper, iconMapper, validityMapper). Swapping a helper
 * therefore changes only that one content type's output.
 */
internal class ContentDetailsMapper(
    private val newsItemDetailsMapper: ButtonTagImageMapper,
    private val offerDetailsMapper: ActionItemMapper,
    private val privilegeDetailsMapper: IconTagValidityMapper,
    private val favoriteProductDetailsMapper: FavoriteProductMapper,
    private val privilegeToBonusDetailsMapper: BlockItemMapper,
    private val hybridOfferDetailsMapper: HybridOfferMapper,
    private val congratulationDetailsMapper: IconTagImageMapper,
    private val privilegeSubscriptionDetailsMapper: TaggedIconButtonMapper,
    private val punchCardDetailsNetworkDataToPunchCardMapper: ButtonValidityImageMapper,
    private val charityMapper: ButtonImageMapper,
    private val couponDetailsMapper: CompositeItemMapper,
    private val promoCodeDetailsMapper: ExtendedActionItemMapper,
    private val ecomLoyaltyDetailsMapper: MissionPresentMapper,
    private val ecomLoyaltyMissionDetailsMapper: OptimizedImageHolder,
    private val stampProgramMapper: CarouselStampMapper,
    private val questDetailsMapper: DetailMapper,
    private val questMissionDetailsMapper: TagButtonImageMapper,
    private val anniversaryDetailsMapper: ScreenMapper,
    private val anniversaryMissionDetailsMapper: MissionItemMapper
) {

    /**
     * The when is the return value and has no else branch, so the compiler requires it to cover
     * every BaseDetails subtype. Adding a new subtype breaks compilation until a branch is added
     * here. RouletteDetailsNetworkData is covered only by throwing AvRepositoryException with code
     * 2 and the class's simple name. QuestDetailsNetworkData, AvAnniversaryDetailsNetworkData and
     * AvAnniversaryMissionDetails are returned exactly as their own mapper builds them.
     */
    fun toContentDetails(source: BaseDetails): ContentDetails {
        return when (source) {
            is NewsItemDetailsNetworkData -> {
                // Optional parts (tag, button, optimized image) go through ?.let, so a missing
                // piece yields null without calling its sub-mapper. A missing descriptionData
                // likewise leaves description null here.
                val networkData = source.content
                NewsItemDetails(
                    id = source.id,
                    header = networkData.header,
                    description = networkData.descriptionData?.text,
                    image = networkData.image,
                    tag = networkData.tag?.let { newsItemDetailsMapper.tagMapper.toColorPair(it) },
                    button = networkData.button?.let { newsItemDetailsMapper.buttonMapper.toButton(it) },
                    optimizedImage = networkData.optimizedImage?.let {
                        newsItemDetailsMapper.optimizedImageMapper.toOptimizedImage(it)
                    },
                    descriptionTitle = networkData.descriptionTitle,
                    textAboveHeader = networkData.textAboveHeader,
                    textBelowHeader = networkData.textBelowHeader
                )
            }
            is PunchCardDetailsNetworkData -> {
                // The punch card payload lives in punchCardContent rather than content. Unlike the
                // news branch, a missing description becomes an empty string instead of null.
                val networkData = source.punchCardContent
                // Several fields are fixed rather than read: required is 0, parts is empty, and
                // icon and supportingButton are null. isSubscribeButtonVisible is the negation of
                // isSubscribed, so a subscribed card hides it. Unfilled step colors fall back to
                // "#FAFAFA" and, for the last step, "#FFFFFF" when the server sends none.
                // Completed colors and icons are passed through as they are. The PunchCostTag is
                // built even when every one of its source fields is null.
                PunchCard(
                    id = source.id,
                    header = networkData.header,
                    description = networkData.descriptionData?.text ?: "",
                    subscribed = source.isSubscribed,
                    button = networkData.button?.let {
                        punchCardDetailsNetworkDataToPunchCardMapper.buttonMapper.toButton(it)
                    },
                    optimizedImage = networkData.optimizedImage?.let {
                        punchCardDetailsNetworkDataToPunchCardMapper.optimizedImageMapper.toOptimizedImage(it)
                    },
                    tag = networkData.tag?.let { punchCardDetailsNetworkDataToPunchCardMapper.tagMapper.toColorPair(it) },
                    required = 0,
                    steps = networkData.stepsAmount,
                    completed = networkData.completedSteps,
                    toDoColor = networkData.notFilledStepColor ?: "#FAFAFA",
                    completedColor = networkData.stepColor,
                    lastToDoColor = networkData.finalUnfilledStepColor ?: "#FFFFFF",
                    lastCompletedColor = networkData.finalStepColor,
                    completedIcon = networkData.completedStepImage,
                    lastCompletedIcon = networkData.finalStepImage,
                    isSubscribeButtonVisible = !source.isSubscribed,
                    costTag = PunchCostTag(
                        costTagColor = networkData.costTagColor,
                        costTagActiveCharacterColor = networkData.costTagActiveCharacterColor,
                        costTagInactiveCharacterColor = networkData.costTagInactiveCharacterColor,
                        payAttentionMessage = networkData.payAttentionText,
                        costCharacter = networkData.costCharacter,
                        costTagBefore = networkData.costTagValue,
                        costTagAfter = networkData.costTagCharacterAmount
                    ),
                    costTagValidity = networkData.valid?.let {
                        // The cost tag validity comes from the payload's valid field and is only
                        // mapped when that field is present.
                        punchCardDetailsNetworkDataToPunchCardMapper.validityMapper.toPair(it)
                    },
                    costSubtitle = networkData.resetProgressText,
                    parts = emptyList(),
                    icon = null,
                    supportingButton = null
                )
            }
            is OfferDetailsNetworkData -> {
                // The tag, button, optimized image and validity are guarded with ?.let. The icon
                // is always handed to iconMapper, so the stored scheme is whatever that mapper
                // returns for the raw value. notificationText is unwrapped to its text.
                val networkData = source.content
                OfferDetails(
                    id = source.id,
                    header = networkData.header,
                    description = networkData.descriptionData?.text,
                    image = networkData.image,
                    descriptionTitle = networkData.descriptionTitle,
                    textAboveHeader = networkData.textAboveHeader,
                    textBelowHeader = networkData.textBelowHeader,
                    notificationText = networkData.notificationText?.text,
                    optimizedImage = networkData.optimizedImage?.let {
                        offerDetailsMapper.optimizedImageMapper.toOptimizedImage(it)
                    },
                    tag = networkData.tag?.let { offerDetailsMapper.tagMapper.toColorPair(it) },
                    button = networkData.button?.let { offerDetailsMapper.buttonMapper.toButton(it) },
                    icon = offerDetailsMapper.iconMapper.toColorScheme(networkData.icon),
                    validity = networkData.validity?.let { offerDetailsMapper.validityMapper.toPair(it) },
                    isSubscribed = source.isSubscribed
                )
            }
            is PrivilegeDetailsNetworkData -> {
                // Same shape as the offer branch but without button, notification text or
                // description title. The icon again goes unguarded to iconMapper, and validity is
                // mapped only when present.
                val networkData = source.content
                PrivilegeDetails(
                    id = source.id,
                    header = networkData.header,
                    description = networkData.descriptionData?.text,
                    image = networkData.image,
                    tag = networkData.tag?.let { privilegeDetailsMapper.tagMapper.toColorPair(it) },
                    isSubscribed = source.isSubscribed,
                    optimizedImage = networkData.optimizedImage?.let {
                        privilegeDetailsMapper.optimizedImageMapper.toOptimizedImage(it)
                    },
                    icon = privilegeDetailsMapper.iconMapper.toColorScheme(networkData.icon),
                    textBelowHeader = networkData.textBelowHeader,
                    textAboveHeader = networkData.textAboveHeader,
                    validity = networkData.validity?.let { privilegeDetailsMapper.validityMapper.toPair(it) }
                )
            }
            is FavoriteProductDetailsNetworkData -> {
                val networkData = source.content
                // Both image and icon receive networkData.image, while iconScheme is the color
                // scheme built from networkData.icon.
                FavoriteProductDetails(
                    id = source.id,
                    header = networkData.header,
                    description = networkData.descriptionData?.text,
                    image = networkData.image,
                    tag = networkData.tag?.let { favoriteProductDetailsMapper.tagMapper.toColorPair(it) },
                    isSubscribed = source.isSubscribed,
                    button = networkData.button?.let { favoriteProductDetailsMapper.buttonMapper.toButton(it) },
                    optimizedImage = networkData.optimizedImage?.let {
                        favoriteProductDetailsMapper.optimizedImageMapper.toOptimizedImage(it)
                    },
                    // a subscribed user only sees the parts he is subscribed to
                    parts = networkData.parts
                        .filter { it.subscribed == true || !source.isSubscribed }
                        .map {
                            // Each kept part is mapped with the parent's icon scheme and validity
                            // pair. Both are recomputed for every part and once more for the
                            // top-level fields. For example, three kept parts lead to four
                            // iconMapper calls. The filter above keeps a part only when its
                            // subscribed flag is exactly true, or when the user is not subscribed
                            // at all. A subscribed source with parts flagged [true, false, null]
                            // therefore keeps only the first part, while an unsubscribed source
                            // keeps all three.
                            favoriteProductDetailsMapper.favoriteProductPartMapper.map(
                                FavoriteProductPartMapperParameters(
                                    icon = favoriteProductDetailsMapper.iconMapper.toColorScheme(networkData.icon),
                                    validity = networkData.validity?.let { validity ->
                                        favoriteProductDetailsMapper.validityMapper.toPair(validity)
                                    }
                                ),
                                it
                            )
                        },
                    iconScheme = favoriteProductDetailsMapper.iconMapper.toColorScheme(networkData.icon),
                    icon = networkData.image,
                    validity = networkData.validity?.let { favoriteProductDetailsMapper.validityMapper.toPair(it) },
                )
            }
            is PrivilegeToBonusDetailsNetworkData -> {
                // Maps a privilege-to-bonus item whose body is a list of headed blocks, each of
                // which may carry a group of buttons.
                val networkData = source.content
                // The icon scheme is computed once and stored as iconScheme; iconUrl and icon both
                // take the image URL.
                val icon = privilegeToBonusDetailsMapper.iconMapper.toColorScheme(networkData.icon)
                PrivilegeToBonusDetails(
                    id = source.id,
                    header = networkData.header,
                    description = networkData.descriptionData?.text,
                    iconUrl = networkData.image,
                    tag = networkData.tag?.let { privilegeToBonusDetailsMapper.tagMapper.toColorPair(it) },
                    isSubscribed = source.isSubscribed,
                    button = networkData.button?.let { privilegeToBonusDetailsMapper.buttonMapper.toButton(it) },
                    optimizedImage = networkData.optimizedImage?.let {
                        privilegeToBonusDetailsMapper.optimizedImageMapper.toOptimizedImage(it)
                    },
                    textAboveHeader = networkData.textAboveHeader,
                    descriptionTitle = networkData.descriptionTitle,
                    iconScheme = icon,
                    icon = networkData.image,
                    alertText = networkData.alert?.text,
                    blocks = networkData.blocks.map { blockData ->
                        val buttons = blockData.marketingGroup?.map {
                            privilegeToBonusDetailsMapper.blockMapper.buttonMapper.toButton(it)
                        }
                        // When a block has no marketingGroup, buttons stays null rather than
                        // becoming an empty list. An empty group yields an empty list. Blocks keep
                        // their server order, one BlockData per source block.
                        BlockData(
                            header = blockData.header,
                            buttons = buttons
                        )
                    }
                )
            }
            is HybridOfferDetailsNetworkData -> {
                // Maps a hybrid offer, where the user picks categories among the parts.
                val networkData = source.content
                // Captured once so the part lambda below can decide which parts to drop.
                val isSubscribed = source.isSubscribed
                // The icon scheme is built once and shared by every part, instead of being
                // recomputed per part as in the favorite product branch.
                val icon = hybridOfferDetailsMapper.iconMapper.toColorScheme(networkData.icon)
                // loyaltyType is always HYBRID_OFFERS and isBonus is always null. maxChosenCount
                // is copied as sent, while a missing needCategoryAmount makes minChosenCount 0.
                // needChoice goes both to the result and to every part mapping.
                HybridOfferDetails(
                    loyaltyType = LoyaltyType.HYBRID_OFFERS,
                    id = source.id,
                    header = networkData.header,
                    maxChosenCount = networkData.maxCategoryAmount,
                    minChosenCount = networkData.needCategoryAmount ?: 0,
                    isSubscribed = source.isSubscribed,
                    isBonus = null,
                    optimizedImage = networkData.optimizedImage?.let {
                        hybridOfferDetailsMapper.optimizedImageMapper.toOptimizedImage(it)
                    },
                    needChoice = networkData.needChoice,
                    // once subscribed, only the chosen parts are shown
                    parts = networkData.parts.mapNotNull { part ->
                        if (isSubscribed && !part.isChosen) {
                            // Returning null makes mapNotNull drop the part. With chosen flags
                            // [true, false, true], a subscribed source keeps two parts and an
                            // unsubscribed one keeps all three.
                            null
                        } else {
                            // Each surviving part is converted with the shared icon scheme and the
                            // offer-level needChoice flag. Part order from the server is
                            // preserved.
                            hybridOfferDetailsMapper.hybridOfferPartMapper.mapHybridOffer(
                                part,
                                icon,
                                networkData.needChoice
                            )
                        }
                    }
                )
            }
            is CongratulationDetailsNetworkData -> {
                // Like the privilege branch, with notificationText unwrapped to its text and no
                // validity or button.
                val networkData = source.content
                CongratulationDetails(
                    id = source.id,
                    header = networkData.header,
                    description = networkData.descriptionData?.text,
                    image = networkData.image,
                    tag = networkData.tag?.let { congratulationDetailsMapper.tagMapper.toColorPair(it) },
                    isSubscribed = source.isSubscribed,
                    optimizedImage = networkData.optimizedImage?.let {
                        congratulationDetailsMapper.optimizedImageMapper.toOptimizedImage(it)
                    },
                    icon = congratulationDetailsMapper.iconMapper.toColorScheme(networkData.icon),
                    textBelowHeader = networkData.textBelowHeader,
                    textAboveHeader = networkData.textAboveHeader,
                    notificationText = networkData.notificationText?.text
                )
            }
            is PrivilegeSubscriptionDetailsNetworkData -> {
                // notificationText is passed as the whole object here, not unwrapped to its text
                // as in the offer and congratulation branches. Button, tag, image, icon and
                // validity follow the usual guarded pattern.
                val networkData = source.content
                PrivilegeSubscriptionDetails(
                    id = source.id,
                    header = networkData.header,
                    description = networkData.descriptionData?.text,
                    image = networkData.image,
                    descriptionTitle = networkData.descriptionTitle,
                    textAboveHeader = networkData.textAboveHeader,
                    textBelowHeader = networkData.textBelowHeader,
                    notificationText = networkData.notificationText,
                    optimizedImage = networkData.optimizedImage?.let {
                        privilegeSubscriptionDetailsMapper.optimizedImageMapper.toOptimizedImage(it)
                    },
                    tag = networkData.tag?.let { privilegeSubscriptionDetailsMapper.tagMapper.toColorPair(it) },
                    button = networkData.button?.let {
                        privilegeSubscriptionDetailsMapper.buttonMapper.toButton(it)
                    },
                    icon = privilegeSubscriptionDetailsMapper.iconMapper.toColorScheme(networkData.icon),
                    validity = networkData.validity?.let {
                        privilegeSubscriptionDetailsMapper.validityMapper.toPair(it)
                    },
                    isSubscribed = source.isSubscribed
                )
            }
            is CharityDetailsNetworkData -> {
                // Charity details carry no tag, subscription flag, icon or validity; only the
                // button and optimized image go through sub-mappers.
                val content = source.content
                CharityDetails(
                    id = source.id,
                    header = content.header,
                    description = content.descriptionData?.text,
                    image = content.image,
                    button = content.button?.let { charityMapper.buttonMapper.toButton(it) },
                    optimizedImage = content.optimizedImage?.let {
                        charityMapper.optimizedImageMapper.toOptimizedImage(it)
                    },
                    descriptionTitle = content.descriptionTitle
                )
            }
            is CouponDetailsNetworkData,
            is CouponGenerationDetailsNetworkData,
            is CouponProgressBarDetailsNetworkData -> {
                // Three network classes share this branch, so source is only known as a
                // BaseDetails here and its content is cast explicitly. A content of any other type
                // would throw ClassCastException. Header, description, image and tag are read
                // through source.content while the rest use the cast value; both refer to the same
                // object.
                val content = source.content as CouponDetailsContentNetworkData
                // The loyalty type comes from the type field, not from which of the three classes
                // matched. COUPONS maps to COUPON and COUPON_PROGRESS_BAR maps to
                // COUPON_PROGRESS_BAR. Every other type value, whatever the class, maps to
                // COUPON_GEN.
                val loyaltyType = when (source.type) {
                    PromoDetailsType.COUPONS -> LoyaltyType.COUPON
                    PromoDetailsType.COUPON_PROGRESS_BAR -> LoyaltyType.COUPON_PROGRESS_BAR
                    else -> LoyaltyType.COUPON_GEN
                }
                // The two toggles are mapped only when present, so a coupon without them carries
                // nulls. couponValue, couponDescription, the logo and couponImage are copied
                // unchanged.
                CouponDetails(
                    id = source.id,
                    header = source.content.header,
                    description = source.content.descriptionData?.text,
                    image = source.content.image,
                    tag = source.content.tag?.let { couponDetailsMapper.tagMapper.toColorPair(it) },
                    loyaltyType = loyaltyType,
                    isSubscribed = source.isSubscribed,
                    button = content.button?.let { couponDetailsMapper.buttonMapper.toButton(it) },
                    optimizedImage = content.optimizedImage?.let {
                        couponDetailsMapper.optimizedImageMapper.toOptimizedImage(it)
                    },
                    couponValue = content.couponValue,
                    couponDescription = content.couponDescription,
                    companyLogoImage = content.companyLogoImage,
                    icon = couponDetailsMapper.iconMapper.toColorScheme(content.icon),
                    validity = content.validity?.let { couponDetailsMapper.validityMapper.toPair(it) },
                    acceptConditionsToggle = content.acceptConditionsToggle?.let {
                        couponDetailsMapper.toggleMapper.map(it)
                    },
                    acceptMailingToggle = content.acceptMailingToggle?.let {
                        couponDetailsMapper.toggleMapper.map(it)
                    },
                    couponImage = content.couponImage
                )
            }
            is PromoCodeDetailsNetworkData -> {
                // The secondary button uses the same button mapper as the primary one. promoCode
                // and amount are copied as sent, and notificationText is unwrapped to its text.
                val content = source.content
                PromoCodeDetails(
                    id = source.id,
                    header = content.header,
                    description = content.descriptionData?.text,
                    image = content.image,
                    tag = content.tag?.let { promoCodeDetailsMapper.tagMapper.toColorPair(it) },
                    isSubscribed = source.isSubscribed,
                    button = content.button?.let { promoCodeDetailsMapper.buttonMapper.toButton(it) },
                    optimizedImage = content.optimizedImage?.let {
                        promoCodeDetailsMapper.optimizedImageMapper.toOptimizedImage(it)
                    },
                    secondaryButton = content.secondaryButton?.let { promoCodeDetailsMapper.buttonMapper.toButton(it) },
                    promoCode = content.promoCode,
                    descriptionTitle = content.descriptionTitle,
                    icon = promoCodeDetailsMapper.iconMapper.toColorScheme(content.icon),
                    validity = content.validity?.let { promoCodeDetailsMapper.validityMapper.toPair(it) },
                    textAboveHeader = content.textAboveHeader,
                    amount = content.amount,
                    notificationText = content.notificationText?.text
                )
            }
            is EcomLoyaltyDetailsNetworkData -> {
                // The subscription flag picks between two different result classes, so the same
                // network type yields either a progress view or a presents view.
                val content = source.content
                if (source.isSubscribed) {
                    // Most optional values get defaults: missing strings become empty, and missing
                    // amounts and mission counts become 0. With currentAmount and goalAmount both
                    // absent, the result carries 0 of 0. A missing mission list becomes empty, and
                    // a missing status tag becomes Tag(null, null, null, false). Only rulesText,
                    // loyaltyStatusId and footerText stay nullable.
                    EcomLoyaltySubscribedDetails(
                        id = source.id,
                        header = content.header,
                        description = content.descriptionData?.text ?: "",
                        image = content.image,
                        button = content.button?.let { ecomLoyaltyDetailsMapper.buttonMapper.toButton(it) },
                        isSubscribed = source.isSubscribed,
                        tag = content.tag?.let { ecomLoyaltyDetailsMapper.tagMapper.toColorPair(it) },
                        optimizedImage = content.optimizedImage?.let {
                            ecomLoyaltyDetailsMapper.optimizedImageMapper.toOptimizedImage(it)
                        },
                        subtitle = content.subtitle?.text ?: "",
                        bonusText = content.bonusText ?: "",
                        statusTag = content.statusTag?.let { ecomLoyaltyDetailsMapper.tagMapper.toColorPair(it) }
                            ?: Tag(null, null, null, false),
                        currentAmount = content.currentAmount ?: 0,
                        goalAmount = content.goalAmount ?: 0,
                        bonusAmount = content.bonusAmount ?: 0,
                        completedMissions = content.completedMissions ?: 0,
                        totalMissions = content.totalMissions ?: 0,
                        progressText = content.progressText ?: "",
                        missions = content.missions?.map { ecomLoyaltyDetailsMapper.missionMapper.map(it) }
                            ?: emptyList(),
                        rulesText = content.rulesText?.text,
                        loyaltyStatusId = content.loyaltyStatusId,
                        footerText = content.footerText?.text
                    )
                } else {
                    // Missing subtitle and presentsDescription become empty strings, presentsTitle
                    // stays nullable, and a missing presents list becomes empty.
                    EcomLoyaltyUnsubscribedDetails(
                        id = source.id,
                        header = content.header,
                        description = content.descriptionData?.text ?: "",
                        image = content.image,
                        button = content.button?.let { ecomLoyaltyDetailsMapper.buttonMapper.toButton(it) },
                        isSubscribed = source.isSubscribed,
                        tag = content.tag?.let { ecomLoyaltyDetailsMapper.tagMapper.toColorPair(it) },
                        optimizedImage = content.optimizedImage?.let {
                            ecomLoyaltyDetailsMapper.optimizedImageMapper.toOptimizedImage(it)
                        },
                        subtitle = content.subtitle?.text ?: "",
                        presentsDescription = content.presentsDescription ?: "",
                        presentsTitle = content.presentsTitle?.text,
                        presents = content.presents?.map { present ->
                            val color = present.background.assetFor(AssetType.COLOR)
                            // Each present takes its color from the background's COLOR asset and
                            // its image from the IMAGE asset. A missing color asset leaves color
                            // null. A color string that Color.parseColor cannot read makes it
                            // throw IllegalArgumentException, which propagates out of
                            // toContentDetails. The present's tag is mapped only when present.
                            EcomLoyaltyPresent(
                                color = color?.let { Color.parseColor(it) },
                                title = present.title,
                                description = present.description,
                                image = present.background.assetFor(AssetType.IMAGE),
                                tag = present.tag?.let {
                                    ecomLoyaltyDetailsMapper.presentMapper.tagMapper.toColorPair(it)
                                }
                            )
                        } ?: emptyList(),
                        footerText = content.footerText?.text
                    )
                }
            }
            is EcomLoyaltyMissionDetailsNetworkData -> {
                // Mission details carry no tag or button. A missing description becomes an empty
                // string, and notificationText is unwrapped to its text.
                val content = source.content
                EcomLoyaltyMissionDetails(
                    id = source.id,
                    header = content.header,
                    description = content.descriptionData?.text ?: "",
                    image = content.image,
                    isSubscribed = source.isSubscribed,
                    optimizedImage = content.optimizedImage?.let {
                        ecomLoyaltyMissionDetailsMapper.optimizedImageMapper.toOptimizedImage(it)
                    },
                    notificationText = content.notificationText?.text
                )
            }
            is StampProgramNetworkData -> {
                // progress is copied as sent and validity is mapped only when present.
                // activeStampText and inactiveStampText are unwrapped to their text.
                val content = source.content
                StampProgramDetails(
                    id = source.id,
                    header = content.header,
                    description = content.descriptionData?.text,
                    image = content.image,
                    tag = content.tag?.let { stampProgramMapper.tagMapper.toColorPair(it) },
                    isSubscribed = source.isSubscribed,
                    optimizedImage = content.optimizedImage?.let {
                        stampProgramMapper.optimizedImageMapper.toOptimizedImage(it)
                    },
                    activeStampText = content.activeStampText?.text,
                    inactiveStampText = content.inactiveStampText?.text,
                    progress = content.progress,
                    validity = content.validity?.let { stampProgramMapper.validityMapper.toPair(it) },
                    carouselProducts = content.carouselProducts?.map {
                        // Each carousel entry becomes a CarouselStampProducts with its title and
                        // product list. A missing carousel list stays null rather than becoming
                        // empty.
                        CarouselStampProducts(it.title, it.products)
                    }
                )
            }
            is RouletteDetailsNetworkData -> throw AvRepositoryException(
                2,
                "Unsupported type of ${source::class.simpleName} for this mapper"
            )
            // quest
            is QuestDetailsNetworkData -> questDetailsMapper.map(source)
            is QuestMissionDetailsNetworkData -> {
                val content = source.content
                // A missing description becomes an empty string and a missing isHidden becomes
                // false. Tag, button and optimized image are mapped only when present.
                QuestMissionDetails(
                    id = source.id,
                    header = content.header,
                    description = content.descriptionData?.text ?: "",
                    tag = content.tag?.let { questMissionDetailsMapper.tagMapper.toColorPair(it) },
                    image = content.image,
                    button = content.button?.let { questMissionDetailsMapper.buttonMapper.toButton(it) },
                    isSubscribed = source.isSubscribed,
                    optimizedImage = content.optimizedImage?.let {
                        questMissionDetailsMapper.optimizedImageMapper.toOptimizedImage(it)
                    },
                    descriptionTitle = content.descriptionTitle,
                    textAboveHeader = content.textAboveHeader,
                    notificationText = content.notificationText?.text,
                    textBelowHeader = content.textBelowHeader,
                    // a mission without a status is available
                    missionStatus = when (content.status) {
                        // Each quest status maps to the loyalty status of the same name. Because
                        // this when is an expression without an else branch, adding a value to the
                        // quest status enum stops compilation here until it is mapped.
                        null -> MissionStatus.AVAILABLE
                        QuestMissionStatus.BLOCKED -> MissionStatus.BLOCKED
                        QuestMissionStatus.UNCOMPLETED -> MissionStatus.UNCOMPLETED
                        QuestMissionStatus.COMPLETED -> MissionStatus.COMPLETED
                        QuestMissionStatus.AVAILABLE -> MissionStatus.AVAILABLE
                    },
                    isHidden = content.isHidden ?: false
                )
            }
            is AvAnniversaryDetailsNetworkData -> anniversaryDetailsMapper.map(source)
            is AvAnniversaryMissionDetails -> anniversaryMissionDetailsMapper.map(source)
        }
    }
}
