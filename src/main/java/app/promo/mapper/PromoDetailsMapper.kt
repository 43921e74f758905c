/*
 * Turns a loyalty content object (`ContentDetails`) into the model for the promo details screen:
 * an ordered list of screen items plus the button, ids, selected parts and subscription flag.
 * `mapPromo` picks a branch by the runtime type of the content. Several types are built inline
 * from preview, header, tag, description and alert items. Others are handed to injected
 * type-specific mappers, and the rest are refused with `MappingException`. Whatever the branch
 * produces, a products carousel is appended afterwards when the content's action holds loaded
 * products. The class keeps no state beyond the injected mappers, so calls need no particular
 * order.
 */
package app.promo.mapper

import android.content.Context
import android.text.SpannedString
import anniversary.AnniversaryMissionDetailsMapper
import app.common2.EcomLoyaltySubscribedMapper
import app.deeplink.ModelMappersKt
import app.content.Validity
import app.loyalty3.AnniversaryDetails
import app.loyalty3.AvAnniversaryMissionDetails
import app.loyalty3.CharityDetails
import app.loyalty3.CompletedDetails
import app.loyalty3.CongratulationDetails
import app.loyalty3.ContentDetails
import app.loyalty3.CouponDetails
import app.loyalty3.EcomLoyaltyMissionDetails
import app.loyalty3.EcomLoyaltySubscribedDetails
import app.loyalty3.EcomLoyaltyUnsubscribedDetails
import app.loyalty3.FavoriteProductDetails
import app.loyalty3.HybridOfferDetails
import app.loyalty3.LoyaltyOffer
import app.loyalty3.NewsItemDetails
import app.loyalty3.OfferDetails
import app.loyalty3.PrivilegeDetails
import app.loyalty3.PrivilegeSubscriptionDetails
import app.loyalty3.PrivilegeToBonusDetails
import app.loyalty3.ProductsLoaded
import app.loyalty3.PromoCodeDetails
import app.loyalty3.QuestDetails
import app.loyalty3.QuestMissionDetails
import app.loyalty3.StampProgramDetails
import app.loyalty3.SubscribedDetails
import app.loyalty3.UnsubscribedCard
import app.products.block.ProductBlockMapper
import app.coupon.model.CouponButtonState
import app.promo.details.EmptyProductsCarouselItem
import app.promo.details.HybridOfferDetailsUiModel
import app.promo.details.PromoDetailsAlertUiModel
import app.promo.details.PromoDetailsCategoriesUiModel
import app.promo.details.PromoDetailsDescriptionUiModel
import app.promo.details.PromoDetailsFragmentUiModel
import app.promo.details.PromoDetailsHeaderUiModel
import app.promo.details.PromoDetailsPreviewUiModel
import app.promo.details.PromoDetailsProductsCarouselUiModel
import app.promo.details.PromoType
import app.promo.details.PromoDetailsTagUiModel
import app.promo.details.ScreenProvider
import app.text.parseHtml
import ui.connections.ConnectionItemMapper
import app.ui.model.CounterUiModel
import app.ui.model.HeaderViewUiModel
import feedui.ButtonUiModel
import ui.hybridofferpart.HybridOfferPartUiModel
import offerdetails.HybridOfferDetailsCarouselUiModel
import buttonmapping.ButtonMapper
import linkparsing.LinkMapper
import mapper.style.StyledTextMapper
import product.validity.ProductValidityMapper
import productcarousel.ProductCarouselMapper
import java.text.DateFormat
import ru.av.domain.entities.exception.MappingException
import ru.av.vkusomania.R

/**
 * Holds one injected mapper bundle per content type. The generic bundle types expose their parts
 * as properties (`iconMapper`, `tagMapper`, `first`, `firstDependency`, `secondaryDependency` and
 * so on), and the branches below reach them through scope functions. The order of the type
 * arguments decides which property maps icons, tags, buttons or dates.
 */
class PromoDetailsMapper(
    private val newsMapper: PromoMappers,
    private val offerDetailsMapper: PromoMappers,
    private val favoriteProductDetailsMapper: PrimaryMappers<ButtonMapper, DependencyMappers<ModelMappersKt, ProductValidityMapper, LinkMapper>>,
    private val privilegeDetailsMapper: DatedBranchMappers<StyledTextMapper, ModelMappersKt, ButtonMapper>,
    private val privilegeToBonusDetailsMapper: BranchMappers<ButtonMapper, StyledTextMapper, ModelMappersKt>,
    private val hybridOfferDetailsMapper: DependencyMappers<DependencyMappers<ModelMappersKt, DateFormat, ProductBlockMapper>, ProductCarouselMapper, Context>,
    private val congratulationsMapper: DependencyMappers<ButtonMapper, ModelMappersKt, StyledTextMapper>,
    private val productCarouselMapper: ProductCarouselMapper,
    private val privilegeSubscriptionMapper: PromoMappers,
    private val charityMapper: ConnectionItemMapper,
    private val ecomLoyaltyUnsubscribedMapper: EcomLoyaltyUnsubscribedMapper,
    private val ecomLoyaltySubscribedMapper: EcomLoyaltySubscribedMapper,
    private val ecomLoyaltyMissionDetailsMapper: EcomLoyaltyMissionMapper,
    private val questDetailsMapper: QuestMapper,
    private val questMissionDetailsMapper: QuestMissionMapper,
    private val anniversaryDetailsMapper: AnniversaryPromoMapper,
    private val anniversaryMissionDetailsMapper: AnniversaryMissionDetailsMapper,
) {
    /**
     * Returns the model built by the branch matching the runtime type of `promo`, or throws
     * `MappingException` for `UnsubscribedCard`, `CouponDetails`, `PromoCodeDetails`,
     * `StampProgramDetails`, `CompletedDetails` and `SubscribedDetails`. `showAll` is only
     * forwarded to carousel mappers, here and in the anniversary delegate. After the branch, a
     * `ProductsLoaded` action adds one more item: a branch yielding four items then returns five,
     * with the carousel last.
     */
    fun mapPromo(promo: ContentDetails, showAll: Boolean): PromoDetailsFragmentUiModel {
        // This when is used as a value. Details of other screens (a game's, a punch card's) reach
        // the else branch, which refuses them like the unsupported types below.
        val detailsUiModel = when (promo) {
            is OfferDetails -> {
                // `run` puts the offer bundle in scope, so `iconMapper`, `tagMapper`,
                // `validityMapper` and `buttonMapper` below are its properties and need no
                // qualifier.
                offerDetailsMapper.run {
                    // `listOfNotNull` drops each section whose source field is null. The preview
                    // is never null, so the list always holds at least one item. For example, an
                    // offer with no header, tag, description or notification yields just the
                    // preview.
                    listOfNotNull(
                        PromoDetailsPreviewUiModel(
                            backgroundImageUrl = promo.backgroundImageUrl.orEmpty(),
                            icon = promo.icon?.let(iconMapper::map),
                            optimizedImage = promo.optimizedImage,
                        ),
                        promo.header?.let {
                            // The header item appears only when a header exists. The screen name
                            // further down falls back to an empty string in that case.
                            PromoDetailsHeaderUiModel(
                                header = it,
                                textAboveHeader = promo.textAboveHeader,
                                textBelowHeader = promo.textBelowHeader
                            )
                        },
                        promo.tag?.takeIf { it.isVisible }?.let {
                            // A tag is shown only when it is marked visible. The same visibility
                            // check gates the tag text inside the description, so a hidden tag
                            // leaves both empty.
                            PromoDetailsTagUiModel(tag = tagMapper.map(it))
                        },
                        promo.description?.let { description ->
                            PromoDetailsDescriptionUiModel(
                                descriptionTitle = promo.descriptionTitle,
                                descriptionText = SpannedString.valueOf(description.parseHtml()),
                                validity = promo.validity?.let(validityMapper::formatValidityPeriod),
                                tag = promo.tag?.takeIf { it.isVisible }
                                    ?.let(tagMapper::map)?.text,
                            )
                        },
                        promo.notification?.parseHtml()?.let(SpannedString::valueOf)?.let {
                            // The notification is parsed from HTML into a spanned string and
                            // becomes the last item, so it sits below the description.
                            PromoDetailsAlertUiModel(alertText = it)
                        },
                    ).run {
                        // Inside this `run`, `this` is the built item list. Offers have no
                        // selectable parts, so the selection set is always empty.
                        PromoDetailsFragmentUiModel(
                            promoDetailsItems = this,
                            button = promo.button?.let(buttonMapper::map),
                            loyaltyType = promo.loyaltyType,
                            id = promo.id,
                            selectedPartsIds = emptySet(),
                            name = promo.header.orEmpty(),
                            isSubscribed = promo.isSubscribed,
                        )
                    }
                }
            }

            is NewsItemDetails -> {
                // News items get a preview without an icon. The description is marked as
                // `PromoType.News` and also carries the header. Its tag text is taken from
                // `promo.tag` directly, without the visibility check used for the tag item.
                listOfNotNull(
                    PromoDetailsPreviewUiModel(
                        backgroundImageUrl = promo.backgroundImageUrl.orEmpty(),
                        icon = null,
                        optimizedImage = promo.optimizedImage,
                    ),
                    promo.header?.let {
                        PromoDetailsHeaderUiModel(
                            header = it,
                            textAboveHeader = promo.textAboveHeader,
                            textBelowHeader = promo.textBelowHeader
                        )
                    },
                    promo.tag?.takeIf { it.isVisible }?.let {
                        // News uses no scope function, so the tag and button mappers are reached
                        // through `newsMapper` explicitly.
                        PromoDetailsTagUiModel(
                            tag = newsMapper.tagMapper.map(it),
                        )
                    },
                    promo.description?.let { description ->
                        PromoDetailsDescriptionUiModel(
                            header = promo.header,
                            descriptionTitle = promo.descriptionTitle,
                            descriptionText = SpannedString.valueOf(description.parseHtml()),
                            tag = promo.tag?.text,
                            promoType = PromoType.News
                        )
                    },
                ).run {
                    // The news button is mapped with the news bundle's button mapper; a missing
                    // button stays null.
                    PromoDetailsFragmentUiModel(
                        promoDetailsItems = this,
                        button = promo.button?.let { button ->
                            newsMapper.buttonMapper.map(button)
                        },
                        loyaltyType = promo.loyaltyType,
                        id = promo.id,
                        selectedPartsIds = emptySet(),
                        name = promo.header.orEmpty(),
                        isSubscribed = promo.isSubscribed,
                    )
                }
            }

            is FavoriteProductDetails -> {
                // In this `with` scope, `primaryDependency` maps the button. `secondaryDependency`
                // holds three mappers: the first maps part icons, the second formats validity and
                // the third maps part links.
                with(favoriteProductDetailsMapper) {
                    // The screen is a single HybridOfferDetailsUiModel with both part selection counts
                    // position both 0.
                    listOf<ScreenProvider>(
                        HybridOfferDetailsUiModel(
                            promo.id,
                            carouselUiModel = promo.parts.map {
                                // Each part becomes one carousel card that is unchecked, enabled
                                // and needs no choice. Every card shows the promo header as its
                                // title and the part's own header as the description header. No
                                // card gets a product carousel.
                                HybridOfferPartUiModel(
                                    id = it.id,
                                    header = promo.header.orEmpty(),
                                    descriptionHeader = it.header,
                                    backgroundImageUrl = it.image,
                                    icon = secondaryDependency.firstDependency.map(it.icon),
                                    description = SpannedString.valueOf(it.description.parseHtml()),
                                    isChecked = false,
                                    isDisabled = false,
                                    needChoice = false,
                                    date = it.validity?.let(secondaryDependency.secondDependency::formatValidityPeriod),
                                    url = it.url?.let { url -> secondaryDependency.thirdDependency.map(url) },
                                    productCarousel = null,
                                )
                            }.run {
                                // The carousel header counter's maximum equals the number of
                                // parts, so three parts give a maximum count of 3.
                                HybridOfferDetailsCarouselUiModel(
                                    headerViewUiModel = HeaderViewUiModel(
                                        title = promo.header.orEmpty(),
                                        actionUiModel = CounterUiModel(
                                            maxCount = promo.parts.size,
                                            counterVisible = true
                                        )
                                    ),
                                    hybridOfferPartUiModels = this
                                )
                            },
                            partsSelectionsMaxCount = 0,
                            partsSelectionsMinCount = 0,
                        )
                    ).run {
                        // Only the first part's id is preselected. With no parts, the selection
                        // set is empty.
                        PromoDetailsFragmentUiModel(
                            promoDetailsItems = this,
                            button = promo.button?.let(primaryDependency::map),
                            loyaltyType = promo.loyaltyType,
                            id = promo.id,
                            selectedPartsIds = promo.parts.firstOrNull()?.id?.let(::setOf)
                                ?: emptySet(),
                            name = promo.header.orEmpty(),
                            isSubscribed = promo.isSubscribed
                        )
                    }
                }
            }

            is PrivilegeDetails -> {
                // `run` exposes the privilege bundle's members: `first` maps the tag, `second` the
                // icon, `third` the button and `fourth` formats the validity period.
                privilegeDetailsMapper.run {
                    // The description item is not wrapped in `let`, so it is always added even
                    // when the description text is null. The list therefore holds at least the
                    // preview and the description. Its title comes from `textBelowHeader`, the
                    // same text the header item shows.
                    listOfNotNull(
                        PromoDetailsPreviewUiModel(
                            backgroundImageUrl = promo.backgroundImageUrl.orEmpty(),
                            icon = promo.icon?.let(second::map),
                            optimizedImage = promo.optimizedImage,
                        ),
                        promo.header?.let {
                            PromoDetailsHeaderUiModel(
                                header = it,
                                textAboveHeader = promo.textAboveHeader,
                                textBelowHeader = promo.textBelowHeader
                            )
                        },
                        promo.tag?.takeIf { it.isVisible }?.let {
                            PromoDetailsTagUiModel(tag = first.map(it),)
                        },
                        PromoDetailsDescriptionUiModel(
                            header = promo.header,
                            descriptionTitle = promo.textBelowHeader,
                            descriptionText = promo.description?.parseHtml()?.let(SpannedString::valueOf),
                            validity = promo.validity?.let(fourth::formatValidityPeriod),
                            tag = promo.tag?.text,
                            promoType = PromoType.Privilege
                        )
                    ).run {
                        // The privilege button goes through `third`; everything else mirrors the
                        // other simple branches, with an empty selection.
                        PromoDetailsFragmentUiModel(
                            promoDetailsItems = this,
                            button = promo.button?.let(third::map),
                            loyaltyType = promo.loyaltyType,
                            id = promo.id,
                            selectedPartsIds = emptySet(),
                            name = promo.header.orEmpty(),
                            isSubscribed = promo.isSubscribed
                        )
                    }
                }
            }

            is HybridOfferDetails -> {
                // `run` exposes the hybrid offer bundle. `firstDependency` groups the icon mapper,
                // a `DateFormat` and the product block mapper. `secondDependency` is the products
                // carousel mapper, and `thirdDependency` is the `Context` used for string
                // resources.
                hybridOfferDetailsMapper.run {
                    // The list always has exactly two items: the part carousel, then a products
                    // carousel built from the first part's `productCarousel`. That second item
                    // falls back to `EmptyProductsCarouselItem` when there are no parts or the
                    // first part has no carousel.
                    listOf<ScreenProvider>(
                        HybridOfferDetailsUiModel(
                            promo.id,
                            carouselUiModel = promo.parts.map { productBlock ->
                                val isFullfilled = promo.parts.filter { it.isSubscribed }.size >= promo.maxCategoryAmount
                                // `isFullfilled` is true once the number of subscribed parts
                                // reaches `maxCategoryAmount`. Every card is then disabled,
                                // checked ones included, and each card's carousel is mapped with
                                // that flag. With a maximum of 2 and two subscribed parts, all
                                // cards are disabled. A maximum of 0 counts as fulfilled even with
                                // nothing subscribed.
                                HybridOfferPartUiModel(
                                    id = productBlock.id,
                                    header = productBlock.header,
                                    descriptionHeader = null,
                                    backgroundImageUrl = productBlock.backgroundImageUrl,
                                    icon = firstDependency.firstDependency.map(productBlock.icon),
                                    description = productBlock.descriptionText?.parseHtml()
                                        ?.let(SpannedString::valueOf),
                                    date = run {
                                        // Both ends of the part's period are formatted with the
                                        // injected `DateFormat`; a missing end stays null.
                                        val dateFrom = productBlock.dateFrom?.let { firstDependency.secondDependency.format(it) }
                                        val dateTo = productBlock.dateTo?.let { firstDependency.secondDependency.format(it) }
                                        // The date range is shown only when both ends exist; if
                                        // either is missing, the card gets no date.
                                        if (dateFrom != null && dateTo != null) "$dateFrom - $dateTo" else null
                                    },
                                    url = null,
                                    isChecked = productBlock.isSubscribed,
                                    isDisabled = isFullfilled,
                                    needChoice = productBlock.needChoice,
                                    productCarousel = productBlock.productCarousel?.let { productBlockUiModel ->
                                        firstDependency.thirdDependency.map(productBlockUiModel, showAll, isFullfilled)
                                    },
                                )
                            }.run {
                                // The counter starts at position 1, and its maximum equals the
                                // number of parts.
                                HybridOfferDetailsCarouselUiModel(
                                    headerViewUiModel = HeaderViewUiModel(
                                        title = promo.header.orEmpty(),
                                        actionUiModel = CounterUiModel(
                                            maxCount = promo.parts.size,
                                            counterVisible = true,
                                            currentPosition = 1
                                        )
                                    ),
                                    hybridOfferPartUiModels = this,
                                )
                            },
                            partsSelectionsMaxCount = promo.maxCategoryAmount,
                            partsSelectionsMinCount = promo.needCategoryAmount,
                        ),
                        promo.parts.firstOrNull()?.productCarousel?.let { part ->
                            secondDependency.mapper
                                .map(part, showAll, false)
                                .let(::PromoDetailsProductsCarouselUiModel)
                        } ?: EmptyProductsCarouselItem
                    ).run {
                        // `selectedPartsIds` collects the ids of every subscribed part.
                        // `buttonState` is `DISABLED` only when a choice is needed and the
                        // subscribed count differs from `maxCategoryAmount`. For example, a
                        // maximum of 2 with one part chosen gives `DISABLED`, while two chosen, or
                        // `needChoice` false, give `DEFAULT`.
                        PromoDetailsFragmentUiModel(
                            promoDetailsItems = this,
                            button = when {
                                // A subscribed hybrid offer shows no button at all.
                                promo.isSubscribed -> null
                                else -> ButtonUiModel(
                                    null,
                                    null,
                                    if (promo.needChoice.not()) {
                                        // Without a required choice, the button carries the plain
                                        // subscribe label.
                                        thirdDependency.getString(R.string.promo_details_subscribe_label)
                                    } else {
                                        // With a required choice, the label is formatted with the
                                        // subscribed part count and the maximum. One chosen part
                                        // out of a maximum of 3 passes 1 and 3.
                                        thirdDependency.getString(
                                            R.string.promo_details_hybrid_offer_button_text,
                                            promo.parts.count { part -> part.isSubscribed },
                                            promo.maxCategoryAmount
                                        )
                                    },
                                    null
                                )
                            },
                            loyaltyType = promo.loyaltyType,
                            id = promo.id,
                            selectedPartsIds = promo.parts.filter { it.isSubscribed }.map { it.id }
                                .toSet(),
                            buttonState = if (promo.parts.filter { it.isSubscribed }.size != promo.maxCategoryAmount && promo.needChoice) CouponButtonState.DISABLED else CouponButtonState.DEFAULT,
                            name = promo.header.orEmpty(),
                            isSubscribed = promo.isSubscribed,
                        )
                    }
                }
            }

            is PrivilegeToBonusDetails -> {
                // Here `first` is used for buttons (the main one and the block buttons), `second`
                // for tags and `third` for the icon.
                privilegeToBonusDetailsMapper.run {
                    // Items come in this order: preview, header without below-header text, tag,
                    // alert, description. The category blocks are appended after them.
                    listOfNotNull(
                        PromoDetailsPreviewUiModel(
                            backgroundImageUrl = promo.backgroundImageUrl.orEmpty(),
                            icon = third.map(promo.icon),
                            optimizedImage = promo.optimizedImage,
                        ),
                        promo.header?.let {
                            PromoDetailsHeaderUiModel(
                                header = it,
                                textAboveHeader = promo.textAboveHeader,
                                textBelowHeader = null,
                            )
                        },
                        promo.tag?.takeIf { it.isVisible }?.let {
                            PromoDetailsTagUiModel(
                                tag = second.map(it),
                            )
                        },
                        promo.alert?.let {
                            // Unlike the offer branch, the alert here comes before the
                            // description.
                            PromoDetailsAlertUiModel(
                                alertText = it.parseHtml().let(SpannedString::valueOf)
                            )
                        },
                        promo.description?.let { description ->
                            PromoDetailsDescriptionUiModel(
                                descriptionTitle = promo.descriptionTitle,
                                descriptionText = SpannedString.valueOf(description.parseHtml()),
                                tag = promo.tag?.text
                            )
                        },
                    ).toMutableList().apply {
                        // One categories item is added per block, with `position` equal to the
                        // block index. Three blocks give positions 0, 1 and 2 after the fixed
                        // items. A null block list adds nothing.
                        addAll(
                            promo.blocks.orEmpty()
                                .mapIndexed { index, _ ->
                                    PromoDetailsCategoriesUiModel(
                                        position = index,
                                        header = promo.blocks?.get(index)?.header,
                                        buttons = promo.blocks?.get(index)?.buttons
                                            ?.map { first.map(it) }
                                    )
                                })

                    }.run {
                        // The main button uses the same `first` mapper as the block buttons.
                        PromoDetailsFragmentUiModel(
                            promoDetailsItems = this,
                            button = promo.button?.let(first::map),
                            loyaltyType = promo.loyaltyType,
                            id = promo.id,
                            selectedPartsIds = emptySet(),
                            name = promo.header.orEmpty(),
                            isSubscribed = promo.isSubscribed,
                        )
                    }
                }
            }

            is CongratulationDetails -> {
                // Congratulations use no scope function. `congratulationsMapper.secondDependency`
                // maps the icon and `thirdDependency` the tag.
                listOfNotNull(
                    PromoDetailsPreviewUiModel(
                        backgroundImageUrl = promo.backgroundImageUrl.orEmpty(),
                        icon = congratulationsMapper.secondDependency.map(promo.icon),
                        optimizedImage = promo.optimizedImage,
                    ),
                    promo.header?.let {
                        PromoDetailsHeaderUiModel(
                            header = it,
                            textAboveHeader = promo.textAboveHeader,
                            textBelowHeader = null,
                        )
                    },
                    promo.tag?.takeIf { it.isVisible }?.let {
                        PromoDetailsTagUiModel(
                            tag = congratulationsMapper.thirdDependency.map(it),
                        )
                    },
                    promo.description?.let { description ->
                        PromoDetailsDescriptionUiModel(
                            descriptionTitle = promo.descriptionTitle,
                            descriptionText = SpannedString.valueOf(description.parseHtml()),
                            validity = null,
                            tag = promo.tag?.text
                        )
                    },
                    promo.info?.parseHtml()?.let {
                        // The info text becomes an alert placed last. Parsing happens before the
                        // null check on the result.
                        PromoDetailsAlertUiModel(
                            alertText = it.let(SpannedString::valueOf)
                        )
                    },
                ).run {
                    // Congratulation screens never get a button, and their selection is always
                    // empty.
                    PromoDetailsFragmentUiModel(
                        promoDetailsItems = this,
                        button = null,
                        loyaltyType = promo.loyaltyType,
                        id = promo.id,
                        selectedPartsIds = emptySet(),
                        name = promo.header.orEmpty(),
                        isSubscribed = promo.isSubscribed
                    )
                }
            }

            is PrivilegeSubscriptionDetails -> {
                // As in the privilege branch, the description item is always added even if its
                // text is null. The tag text inside it is gated by the visibility check.
                privilegeSubscriptionMapper.run {
                    listOfNotNull(
                        PromoDetailsPreviewUiModel(
                            backgroundImageUrl = promo.backgroundImageUrl.orEmpty(),
                            icon = iconMapper.map(promo.icon),
                            optimizedImage = promo.optimizedImage,
                        ),
                        promo.header?.let {
                            PromoDetailsHeaderUiModel(
                                header = it,
                                textAboveHeader = promo.textAboveHeader,
                                textBelowHeader = promo.textBelowHeader
                            )
                        },
                        promo.tag?.takeIf { it.isVisible }?.let {
                            PromoDetailsTagUiModel(tag = tagMapper.map(it),)
                        },
                        PromoDetailsDescriptionUiModel(
                            descriptionTitle = promo.descriptionTitle,
                            descriptionText = promo.description?.parseHtml()?.let(SpannedString::valueOf),
                            // Only the end date of the validity period is formatted
                            validity = promo.validity?.let {
                                validityMapper.formatValidityPeriod(Validity(null, it.to))
                            },
                            tag = promo.tag?.takeIf { it.isVisible }
                                ?.let(tagMapper::map)?.text,
                        ),
                    ).run {
                        // The button is mapped with the subscription bundle's button mapper; the
                        // selection stays empty.
                        PromoDetailsFragmentUiModel(
                            promoDetailsItems = this,
                            button = promo.button?.let(buttonMapper::map),
                            loyaltyType = promo.loyaltyType,
                            id = promo.id,
                            selectedPartsIds = emptySet(),
                            name = promo.header.orEmpty(),
                            isSubscribed = promo.isSubscribed
                        )
                    }
                }
            }

            is UnsubscribedCard -> throw MappingException(
                UnsubscribedCard::class.java.simpleName,
                PromoDetailsFragmentUiModel::class.java.simpleName,
                reason = "unsupported source type"
            )

            is CharityDetails -> {
                // Charity builds a mutable list inside `run`, so `this` is that list for each
                // `add` and for the final model. Each section is added only when its source field
                // is non-null. If the background image, header, description and warning are all
                // null, the item list is empty.
                mutableListOf<ScreenProvider>().run {
                    // Unlike the other branches, a missing background image drops the preview
                    // entirely instead of passing an empty URL.
                    promo.backgroundImageUrl?.let {
                        add(
                            PromoDetailsPreviewUiModel(
                                backgroundImageUrl = it,
                                icon = null,
                                optimizedImage = null,
                            )
                        )
                    }
                    promo.header?.let {
                        add(
                            PromoDetailsHeaderUiModel(
                                header = it,
                                textAboveHeader = null,
                                textBelowHeader = null,
                            )
                        )
                    }
                    // The description here carries neither a title nor a tag.
                    promo.description?.let { description ->
                        add(
                            PromoDetailsDescriptionUiModel(
                                descriptionTitle = null,
                                descriptionText = SpannedString.valueOf(description.parseHtml()),
                                tag = null,
                            )
                        )
                    }
                    // The warning text is parsed from HTML and added last as an alert.
                    promo.warningText?.let {
                        add(PromoDetailsAlertUiModel(alertText = it.parseHtml().let(SpannedString::valueOf)))
                    }
                    // Charity always reports itself as not subscribed. Its button goes through
                    // `charityMapper.buttonMapper`.
                    PromoDetailsFragmentUiModel(
                        promoDetailsItems = this,
                        button = promo.button?.let(charityMapper.buttonMapper::map),
                        loyaltyType = promo.loyaltyType,
                        id = promo.id,
                        selectedPartsIds = emptySet(),
                        name = promo.header.orEmpty(),
                        isSubscribed = false,
                    )
                }
            }

            is CouponDetails -> throw MappingException(
                CouponDetails::class.java.simpleName,
                PromoDetailsFragmentUiModel::class.java.simpleName,
                reason = "unsupported source type"
            )

            is PromoCodeDetails -> throw MappingException(
                PromoCodeDetails::class.java.simpleName,
                PromoDetailsFragmentUiModel::class.java.simpleName,
                reason = "unsupported source type"
            )

            is EcomLoyaltyUnsubscribedDetails -> {
                // Delegated whole; the returned model still passes through the products carousel
                // step after the branch.
                ecomLoyaltyUnsubscribedMapper.mapToViewModel(promo)
            }

            is EcomLoyaltySubscribedDetails -> {
                // Delegated to the subscribed e-commerce loyalty mapper, with the same carousel
                // step afterwards.
                ecomLoyaltySubscribedMapper.map(promo)
            }

            is EcomLoyaltyMissionDetails -> {
                // Mission details are mapped by their own mapper; `showAll` is not passed here.
                ecomLoyaltyMissionDetailsMapper.map(promo)
            }

            is StampProgramDetails -> throw MappingException(
                StampProgramDetails::class.java.simpleName,
                PromoDetailsFragmentUiModel::class.java.simpleName,
                reason = "unsupported source type"
            )

            is QuestDetails -> {
                // Quests are mapped by `mapQuest` on the quest mapper, without `showAll`.
                questDetailsMapper.mapQuest(promo)
            }

            is QuestMissionDetails -> {
                // Quest missions are delegated without `showAll`.
                questMissionDetailsMapper.map(promo)
            }


            is CompletedDetails,
            is SubscribedDetails -> throw MappingException(
                LoyaltyOffer::class.java.simpleName,
                PromoDetailsFragmentUiModel::class.java.simpleName,
                reason = "unsupported source type"
            )

            is AnniversaryDetails -> {
                // Of all the delegated branches, only the anniversary one receives `showAll`.
                anniversaryDetailsMapper.map(promo, showAll)
            }

            is AvAnniversaryMissionDetails -> {
                // Anniversary missions are delegated without `showAll`.
                anniversaryMissionDetailsMapper.map(promo)
            }

            else -> throw MappingException(
                promo::class.java.simpleName,
                PromoDetailsFragmentUiModel::class.java.simpleName,
                reason = "unsupported source type"
            )

        }
        // A products carousel is appended only when the promo action carries loaded products
        return (promo.action as? ProductsLoaded)?.let { item ->
            detailsUiModel.copy(
                promoDetailsItems = detailsUiModel.promoDetailsItems.toMutableList().apply {
                    // `copy` keeps every other field of the branch result and only swaps in the
                    // list with the carousel appended at the end.
                    add(
                        productCarouselMapper.mapper.map(item, showAll, false).run {
                            // The loaded products are mapped with `showAll` and a false third
                            // flag, then wrapped as a carousel item.
                            PromoDetailsProductsCarouselUiModel(this)
                        }
                    )
                }
            )
        } ?: detailsUiModel
    }
}
