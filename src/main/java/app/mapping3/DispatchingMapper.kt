/*
 * Turns one input value into a screen model, list or reactive value, choosing the conversion by a
 * fixed selector number held next to a target object. apply casts the target and the input to the
 * types its selector expects, so callers must pair each selector with the matching target class,
 * or a ClassCastException follows. Selectors 0 and 4 go on to loadPunchCards, and 11 and 18 go on
 * to mapItems. Both of those switch on the same selector again. The two largest conversions live
 * in private methods: mapOrderDetails builds the ordered adapter list of an order-details screen,
 * and mapProductDetails builds the blocks of a subscription screen. The only state is the two
 * constructor fields, so one instance can be applied any number of times.
 */
package app.mapping3

import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.StrikethroughSpan
import addresses.AddressRepository
import addresses.AddressRepositoryFunction
import analytics.AnalyticsScreen
import analyticsdata.AnalyticsSource
import app.common2.ValueHolder
import app.product.ProductStatusInfo
import app.util2.OrderDetailsMapperDeps
import attemptsui.AttemptsStyle
import attemptsui.AttemptsUiModel
import bannersvm.BannersViewModel
import bannerui.SpecialItemUiModel
import bannerwidget.PromoBannerUiModel
import benefits.BenefitUiModel
import bestsellers.BestsellersData
import bonuses.BonusViewModel
import branditems.BrandUiModel
import brandswidget.BrandsWidgetUiModel
import buttonmapping.ButtonMapper
import buttonstate.ButtonState
import cardsource.CardSource
import cartcombine.CartCombineFunction
import cartitems.ApplyResult
import cartitems.CartState
import cartitems.OrderProduct
import cartsources.CartDataSource
import cartsources.SortingComparator
import cartvm.CartViewModel
import catalog.ProductChangeStatus
import catalog.ProductUnit
import catalog.ProductsFeed
import catalogvm.CatalogStepConsumer
import catalogvm.CatalogViewModel
import categorymapping.RecipeCategoryMapper
import collectionitems.CollectionItemUiModel
import collectionswidget.CollectionsWidgetUiModel
import coloredbanner.ColoredBannerUiModel
import composite.CompositeMapper
import content.TitleStyle
import app.ui.model.CounterUiModel
import courier.CourierInfoMapper
import courierapi.CourierRepository
import deliveryrepo.DeliveryRepository
import deliveryrepo.DeliveryRepositoryFunction
import deliverytime.DeliveryTimeFormatter
import deliverytime.ExpressInfoMapper
import features.FeatureToggle
import featuretoggles.FeatureToggleChecker
import filterrepo.FiltersRepository
import filterstorage.StorageAction
import filtersvm.FiltersViewModel
import filterusecase.SaveFiltersUseCase
import formatting.LimitHintMapper
import formatting.QuantityFormatter
import geo.GeoPoint
import headers.HeaderButton
import headers.HeaderCounter
import headers.HeaderUiModel
import imagebanner.ImageBannerUiModel
import imaging.ImageMapper
import infowidget.InfoButton
import infowidget.InfoElement
import infowidget.InfoLine
import infowidget.InfoWidgetUiModel
import itemmapping.ImageItemMapper
import itemmapping.StoriesWidgetMapper
import java.text.DateFormat
import java.util.Objects
import linkmapping.LinkMapper
import logging.ErrorLogger
import loyaltycard.LoyaltyCardViewModel
import mainpage.MainPage
import mainpagemapping.MainPageMapper
import mainui.BrandsItem
import mainui.CollectionsItem
import mainui.ColoredBannerItem
import mainui.ImageBannerItem
import mainui.InfoItem
import mainui.OffersItem
import mainui.PromoBannerItem
import mainui.PromotionsItem
import mainui.RecipesItem
import mainui.SingleStoryItem
import mainui.StoriesItem
import app.common3.ImageFormat
import app.common3.ImageType
import navargs.CharityRecipient
import navargs.PointsRecipient
import navargs.StoryArguments
import navargs.UserRecipient
import app.uimodel.OfferUiModel
import offermapping.OfferMapper
import offerswidget.OffersWidgetUiModel
import onboarding.OnboardingData
import onboardingpages.OnboardingPageUiModel
import onboardingui.OnboardingState
import onboarding2.OnboardingViewModel
import orderactions.ActionsAvailable
import orderdetailsdata.CheckoutDataHolder
import orderdetailsdata.OrderDetailsData
import orderentries.OrderEntryMapper
import orderentry.OrderEntry
import orderitems.CourierEtaFormatter
import orderitems.CourierStatusItem
import orderitems.EntryItem
import orderitems.ExpressCourierItem
import orderitems.GroceryOrdersUiModel
import orderitems.GroceryPickupItemUiModel
import app.order.ui.OrderDeliveryGeoInfoUiModel
import orderitems.OrderDetailsItem
import app.order.ui.OrderDetailsUiModel
import orderitems.OrderProductMapper
import app.order.ui.PaymentError
import orderitems.PaymentInfoUiModel
import app.order.ui.ProductItem
import orderitems.StoreOrderItem
import orderitems.SupportItem
import orderlist.OrderListViewModel
import orders.DeliveryOrder
import orders.Order
import orders.StoreOrder
import app.order.DeliveryType
import orderstatus.OrderStatus
import ordertracking.CourierFallbackFunction
import ordertracking.CourierLocationFunction
import pagemapping.OnboardingPageMapper
import pages.PagesCodes2
import app.price.ui.PriceUiModel
import app.price.ui.PriceValue
import productlist.ProductListViewModel
import productsources.CategorySource
import productui.ProductDetailsUiModel
import productui.ProductScreen
import promocode.PromoCodeViewModel
import promotionui.PromotionUiModel
import promotionui.PromotionsUiModel
import recipemapping.InfoWidgetMapper
import recipemapping.RecipeMapper
import ru.av.domain.entities.paging.PagedData
import ru.av.domain.entities.paging.PagedEmpty
import ru.av.domain.entities.paging.PagedError
import ru.av.domain.entities.paging.PagedFirstLoading
import ru.av.domain.entities.paging.PagedFirstPage
import ru.av.domain.entities.paging.PagedInitial
import ru.av.domain.entities.paging.PagedNextLoading
import ru.av.domain.entities.paging.PagedRefresh
import ru.av.domain.entities.paging.PagedSuccess
import ru.av.domain.entities.paging.PagingParams
import ru.av.feature.loyalty.screens.zallavex.screens.drareno.presentation.ProfileUnfilledException
import ru.av.feature.orderhistory.screens.details.presentation.OrderDetailsFragmentViewModel
import ru.av.vkusomania.R
import rxfunctions.Combiners
import rxsteps.StepFunction
import rxutils.SingleZipper
import storagetasks.StorageTask
import banner.Banner
import storiesdata.StoryGroup
import storiesparams.StoriesParams
import app.pager.StoriesState
import storiesvm.StoriesViewModel
import storypages.StoryPageUiModel
import subscription.ActiveSubscription
import app.game.BuyAttemptsInfo
import subscription.Subscription
import subscription.SubscriptionResult
import subscriptionblocks.BenefitsBlock
import subscriptionblocks.BuyButtonBlock
import subscriptionblocks.DescriptionBlock
import subscriptionblocks.FooterBlock
import subscriptionblocks.HeaderBlock
import subscriptionblocks.TitleBlock
import subscriptiondata.SubscriptionScreenData
import subscriptionmapping.SubscriptionSaver
import subscriptionstore.SubscriptionStorage
import subscriptionui.SubscriptionScreenState
import subscriptionui.SubscriptionViewModel
import textutils.fromHtml
import textutils.orZero
import textutils.toColorOrNull
import timeslots.TimeslotsViewModel
import tracking.TrackingStep
import transferstate.TransferStateArgs
import transferui.AmountChanged
import transferui.TransferContentState
import transferui.TransferInitialState
import transferui.TransferScreenState
import app.lambdas2.TransferViewModel
import userrepo.UserDataSourceImpl
import widgetmapping.WidgetMapper
import widgetmappers.BrandsWidgetMapper
import widgetmappers.CollectionsWidgetMapper
import widgetmappers.ImageBannerMapper
import widgets.BrandsWidget
import widgets.CollectionsWidget
import widgets.ColoredBannerWidget
import widgets.ImageBannerWidget
import widgets.InfoWidget
import widget.OffersWidget
import widgets.PromoBannerWidget
import widgets.RecipesWidget
import widgets.StoriesWidget

class DispatchingMapper(
    @JvmField val target: Any,
    @JvmField val selector: Int
) : eh.i_2<Any, Any> {

    /**
     * Every numbered branch uses unchecked casts on item and target. Any selector outside 0 to 21,
     * including a negative one, falls to mapProductDetails and expects a SubscriptionViewModel
     * target.
     */
    override fun apply(item: Any): Any {
        return when (selector) {
            // Inside loadPunchCards, selector 0 takes the punch-card branch. Selector 4 below
            // takes the timeslots branch and ignores the Boolean.
            0 -> loadPunchCards(item as Boolean)
            1 -> {
                // Builds a fresh transfer form from the reloaded limits. It then carries over any
                // amount already on screen so that amount is checked again against the new limit.
                val arguments = item as TransferStateArgs
                val viewModel = target as TransferViewModel
                val mapper = viewModel.stateMapper
                val limits = arguments.limits
                val recipient = mapper.recipient
                val isCharity = recipient is CharityRecipient
                // Charity and user recipients share transferLimit, and points recipients use
                // pointsLimit. A new recipient subtype has to be added to this expression and to
                // the two below it.
                val limit = when (recipient) {
                    is CharityRecipient, is UserRecipient -> limits.transferLimit.toDouble()
                    is PointsRecipient -> limits.pointsLimit.toDouble()
                }
                // Charity recipients get their own title. User and points recipients share the
                // by-phone title.
                val titleRes = when (recipient) {
                    is CharityRecipient -> R.string.bonuses_transfer_title_charity
                    is UserRecipient, is PointsRecipient -> R.string.user_points_transfer_title_by_phone
                }
                val recipientName = arguments.recipientInfo.title
                // Takes the same limit as limit above, but keeps its original type for the state's
                // maximum. The Double copy is only used for formatting and the limit field.
                val maxAmount = when (recipient) {
                    is CharityRecipient, is UserRecipient -> limits.transferLimit
                    is PointsRecipient -> limits.pointsLimit
                }
                // The Double limit is formatted by the mapper's numberFormat and placed into the
                // limit pattern string shown under the amount field.
                val limitText = mapper.context.getString(
                    R.string.user_points_transfer_limit_pattern,
                    mapper.numberFormat.format(limit)
                )
                // The fresh state starts with no error, not loading, amount 0 and a disabled
                // button. The last flag is true for every recipient except charity.
                var state = TransferContentState(
                    titleRes, recipientName, null, false, 0, limit, maxAmount, limitText, false,
                    ButtonState.DISABLE, !isCharity
                )
                // initialLimit is written only while it is still 0, so the first nonzero limit
                // sticks. For example, limits of 5000 and then 3000 leave initialLimit at 5000. A
                // first limit of 0 leaves it at 0, so the next load fills it in.
                if (viewModel.initialLimit == 0) {
                    viewModel.initialLimit = state.limit.toInt()
                }
                // A null current screen state means nothing is shown yet, so the fresh state is
                // returned unchanged.
                val currentState = viewModel.getScreenState().d() as TransferScreenState?
                if (currentState != null) {
                    // For a content state, the old amount goes back through the reducer as an
                    // AmountChanged action on a copy that already holds the old error, loading
                    // flag and amount. Validation and the button state are therefore recomputed
                    // against the new limits. An initial state keeps the fresh one.
                    val restorer = viewModel.stateRestorer
                    // Keeps what the user already entered when the limits are reloaded
                    val restored = when (currentState) {
                        is TransferInitialState -> state
                        is TransferContentState -> restorer.reducer.reduce(
                            AmountChanged(currentState.amount.toString()),
                            state.copy(
                                errorText = currentState.errorText,
                                isLoading = currentState.isLoading,
                                amount = currentState.amount
                            )
                        )
                    }
                    // The reducer may return null. In that case the fresh state built from the
                    // limits is used.
                    if (restored != null) {
                        state = restored
                    }
                }
                state
            }
            2 -> {
                // Each widget becomes exactly one UI item, in page order. Promotions, if any, are
                // put in front as a single extra item at the end.
                val page = item as MainPage
                val pageMapper = target as MainPageMapper
                // Each widget branch reads its own sub-mapper from widgetMapper and casts it to a
                // concrete type. A mapper of another type throws ClassCastException for that
                // widget kind only.
                val widgetMapper = pageMapper.widgetMapper as WidgetMapper
                val items = page.widgets.map { widget ->
                    when (widget) {
                        is OffersWidget -> {
                            // This holder's first value is the Context used for the "all" button
                            // text. Its second value is the OfferMapper applied to each offer.
                            val offersMapper = widgetMapper.offersMapper as ValueHolder
                            val offers = widget.offers.map { offer ->
                                val offerMapper = offersMapper.second as OfferMapper
                                // Each offer records the title of the widget it came from as its
                                // entry point.
                                val entryPoint = widget.title
                                val image = (offerMapper.imageMapper as ImageMapper).map(offer.image)
                                val link = (offerMapper.linkMapper as LinkMapper).map(offer.link)
                                val badge = offer.badge
                                // Badge text and color are null when the offer has no badge. The
                                // slot after discountPercent is always passed null here.
                                OfferUiModel(
                                    offer.id, entryPoint, offer.title, offer.subtitle, offer.description, image, link,
                                    badge?.text, badge?.color, offer.discountPercent, null, offer.pageType,
                                    offer.isAdult
                                )
                            }
                            // The header's right side is the "all offers" button with a
                            // right-arrow icon. Its third argument is passed null.
                            val allButton = HeaderButton(
                                (offersMapper.first as Context).getString(R.string.offers_widget_all),
                                R.drawable.ic_16_arrow_right,
                                null
                            )
                            val header = HeaderUiModel(
                                title = widget.title,
                                subtitle = widget.subtitle,
                                rightContent = allButton
                            )
                            // The flag passed as true sits between the subtitle and the offer list
                            // of the widget model.
                            OffersItem(
                                widget.id,
                                OffersWidgetUiModel(widget.title, widget.subtitle, true, offers, header)
                            )
                        }
                        is CollectionsWidget -> {
                            // Every collection goes through the same item mapper. Only its image
                            // is converted; id, texts and link are copied as they are.
                            val collectionsMapper = widgetMapper.collectionsMapper as CollectionsWidgetMapper
                            val collections = widget.items
                            val collectionItems = collections.map { collection ->
                                val itemMapper = collectionsMapper.itemMapper
                                val image = itemMapper.imageMapper.map(collection.image)
                                CollectionItemUiModel(
                                    collection.id, collection.title, collection.subtitle, image, collection.link
                                )
                            }
                            // The header counter shows how many collections the widget has. For
                            // example, 7 collections give a counter of 7, with the fixed arguments
                            // true and 1.
                            val header = HeaderUiModel(
                                title = widget.title,
                                subtitle = widget.subtitle,
                                rightContent = HeaderCounter(true, collections.size, 1)
                            )
                            CollectionsItem(
                                widget.id,
                                CollectionsWidgetUiModel(
                                    widget.title, widget.subtitle, header, widget.backgroundColor,
                                    widget.backgroundImage, collectionItems
                                )
                            )
                        }
                        is RecipesWidget -> {
                            val recipesMapper = widgetMapper.recipesMapper as CompositeMapper
                            // A missing widget title becomes an empty string. Unlike the other
                            // widgets, the recipes item is built without the widget id.
                            val title = widget.title ?: ""
                            // The first mapper of the composite maps both the optional main recipe
                            // and every recipe in the list. The second maps categories.
                            val recipeMapper = recipesMapper.first
                            val mainRecipe = widget.mainRecipe?.let { (recipeMapper as RecipeMapper).map(it) }
                            val categories = widget.categories.map {
                                (recipesMapper.second as RecipeCategoryMapper).map(it)
                            }
                            val recipes = widget.recipes.map { (recipeMapper as RecipeMapper).map(it) }
                            RecipesItem(title, mainRecipe, categories, recipes)
                        }
                        is PromoBannerWidget -> {
                            // A banner without an image gets a null image instead of being mapped.
                            // A missing badge gives null text and color.
                            val bannerMapper = widgetMapper.bannerMapper as ImageItemMapper
                            val badge = widget.badge
                            val image = widget.image?.let { bannerMapper.imageMapper.map(it) }
                            PromoBannerItem(
                                widget.id,
                                PromoBannerUiModel(
                                    widget.title, widget.subtitle, widget.description, badge?.text, badge?.color,
                                    widget.link, widget.position, image
                                )
                            )
                        }
                        is BrandsWidget -> {
                            // Brand links are mapped through the brand mapper's delegate, cast to
                            // LinkMapper.
                            val brandsMapper = widgetMapper.brandsMapper as BrandsWidgetMapper
                            val brands = widget.brands
                            val brandItems = brands.map { brand ->
                                val brandMapper = brandsMapper.brandMapper
                                val link = (brandMapper.delegate as LinkMapper).map(brand.link)
                                val isSelected = brand.isSelected
                                // The selected text is kept only for brands marked selected.
                                // Unselected brands get null, even if the text is set.
                                BrandUiModel(
                                    brand.id, brand.name, link, brand.logo, brand.description, isSelected,
                                    if (isSelected) brand.selectedText else null, brand.type
                                )
                            }
                            // The brands header has no subtitle, and its counter shows the number
                            // of brands.
                            val header = HeaderUiModel(
                                title = widget.title,
                                rightContent = HeaderCounter(true, brands.size, 1)
                            )
                            BrandsItem(widget.id, BrandsWidgetUiModel(widget.title, brandItems, header))
                        }
                        is ImageBannerWidget -> {
                            val imageBannerMapper = widgetMapper.imageBannerMapper as ImageBannerMapper
                            // The image is mapped only when the widget has one. Title and link are
                            // copied as they are.
                            val image = widget.image?.let { imageBannerMapper.imageMapper.map(it) }
                            ImageBannerItem(widget.id, ImageBannerUiModel(widget.title, widget.link, image))
                        }
                        is ColoredBannerWidget -> {
                            val coloredBannerMapper = widgetMapper.coloredBannerMapper as ImageItemMapper
                            // Color.parseColor throws IllegalArgumentException for a string it
                            // cannot parse. That exception escapes map and stops the whole page
                            // from being mapped.
                            val color = Color.parseColor(widget.color)
                            val image = widget.image?.let { coloredBannerMapper.imageMapper.map(it) }
                            val badge = widget.badge
                            ColoredBannerItem(
                                widget.id,
                                ColoredBannerUiModel(
                                    widget.title, widget.isDark, widget.subtitle, color, widget.link, image,
                                    widget.position, badge?.text, badge?.color
                                )
                            )
                        }
                        is StoriesWidget -> {
                            val storiesMapper = widgetMapper.storiesMapper as StoriesWidgetMapper
                            val storyMapper = storiesMapper.storyMapper
                            val stories = widget.stories
                            // A widget with exactly one story becomes a SingleStoryItem, mapped
                            // with the flag true and not sorted. Any other count, including zero,
                            // is sorted with SortingComparator(24), and each story is mapped with
                            // false. An empty widget therefore yields an empty StoriesItem.
                            if (widget.stories.size == 1) {
                                SingleStoryItem(widget.id, storyMapper.mapStory(stories.first(), true))
                            } else {
                                val storyItems = stories.sortedWith(SortingComparator(24))
                                    .map { storyMapper.mapStory(it, false) }
                                StoriesItem(widget.id, widget.title, storyItems)
                            }
                        }
                        is InfoWidget -> {
                            val infoMapper = widgetMapper.infoMapper as InfoWidgetMapper
                            val button = widget.button
                            // The widget's button is always the first element, followed by one
                            // InfoLine per line in order. formattedTitle is preferred over title,
                            // and missing text or background colors become -1.
                            val elements = mutableListOf<InfoElement>(
                                InfoButton(
                                    button.formattedTitle ?: button.title,
                                    button.textColor ?: -1,
                                    button.badge,
                                    button.backgroundColor ?: -1,
                                    button.action?.deeplink
                                )
                            ).apply {
                                // Each line keeps only its content's text, badge and button.
                                addAll(widget.lines.map { line ->
                                    val content = line.content
                                    InfoLine(content.text, content.badge, content.button)
                                })
                            }.toList()
                            InfoItem(widget.id, InfoWidgetUiModel(widget.id, widget.footerButton, elements))
                        }
                    }
                }
                // An empty promotions list leaves the widget items as they are. Otherwise one
                // PromotionsItem holding every promotion goes in front. For example, 3 widgets and
                // 2 promotions give 4 items, with the promotions item first.
                page.promotions.takeIf { it.isNotEmpty() }?.let { promotions ->
                    val uiMappers = pageMapper.uiMappers as UiMappers
                    val promotionItems = promotions.map { promotion ->
                        val content = promotion.content
                        // A missing promotion title becomes an empty string. The second
                        // constructor argument is always null here.
                        PromotionUiModel(
                            promotion.id, null, content.title ?: "", content.description, content.image,
                            content.position, content.isHighlighted, content.style, content.badge,
                            promotion.pageType, content.isAdult
                        )
                    }
                    listOf(PromotionsItem(PromotionsUiModel(promotionItems, null))) + items
                } ?: items
            }
            // Only a true input makes the profile store observe and continue through StepFunction
            // built on the user holder. A false input returns kh.t0_2.b and does not touch the
            // view model.
            3 -> if (item as Boolean) {
                val holder = (target as BonusViewModel).userHolder
                (holder.second as UserDataSourceImpl).profileStore.observe().R(StepFunction(holder, 18))
            } else {
                kh.t0_2.b
            }
            // For selector 4, loadPunchCards goes to its timeslots branch, so the Boolean passed
            // here has no effect.
            4 -> loadPunchCards(item as Boolean)
            5 -> {
                // jh.d_2.a is the result for a false input and whenever loading fails. Card
                // loading runs right here during apply, and any exception it throws is logged
                // instead of reaching the caller.
                var completable: bh.a_2 = jh.d_2.a
                if (item as Boolean) {
                    val syncer = (target as LoyaltyCardViewModel).cardSyncer
                    try {
                        val cards = (syncer.cardSource as CardSource).cards.load()
                        // The loaded cards and a StepFunction on the card syncer are combined into
                        // jh.a_2, and m() is called on it to give the value that is returned.
                        completable = jh.a_2(5, cards, StepFunction(syncer, 25)).m()
                    } catch (e: Exception) {
                        ErrorLogger.log(e)
                    }
                }
                completable
            }
            6 -> {
                // Selector 6 ignores item. It starts the remote address request, wraps it with
                // AddressRepositoryFunction on the repository, and then with CatalogStepConsumer
                // on the view model.
                val viewModel = target as CatalogViewModel
                val repository = viewModel.addressUseCase.repository as AddressRepository
                val address = repository.remote.api.loadAddress()
                val mapped = oh.g_2(address, AddressRepositoryFunction(repository, 0), 1)
                oh.d_2(mapped, CatalogStepConsumer(viewModel, 0), 3)
            }
            7 -> {
                // Each onboarding page becomes one page model in the same order.
                val data = item as OnboardingData
                val mapper = (target as OnboardingViewModel).mapper
                val pages = data.pages.map { page ->
                    val pageMapper = mapper.pageMapper as OnboardingPageMapper
                    val context = pageMapper.context
                    val isAdultCheck = page.isAdultCheck
                    // Adult-check pages always show the two fixed adult/not-adult button texts
                    // from resources. Other pages use their own texts and must carry both, because
                    // the !! below throws NullPointerException for a missing one.
                    val negativeText = if (isAdultCheck) {
                        context.getString(R.string.onboarding_adult_button_not_adult)
                    } else {
                        page.negativeText
                    }
                    val positiveText = if (isAdultCheck) {
                        context.getString(R.string.onboarding_adult_button_adult)
                    } else {
                        page.positiveText
                    }
                    // Missing titles and subtitles become empty strings. Images, animation,
                    // background and flags are copied as they are.
                    OnboardingPageUiModel(
                        page.index, page.imageRes, page.animationRes, page.backgroundRes, negativeText!!,
                        positiveText!!, page.title ?: "", page.subtitle ?: "", page.imageUrl, page.isAdultCheck,
                        page.isSkippable
                    )
                }
                // The onboarding state always opens on page index 0, with its last flag false.
                OnboardingState(pages, 0, data.title, data.subtitle, false)
            }
            8 -> mapOrderDetails(item)
            9 -> {
                // The order is cast to DeliveryOrder, so a store order passed here throws
                // ClassCastException.
                val order = item as Order
                val tracker = (target as OrderDetailsFragmentViewModel).expressTracker
                val deliveryOrder = order as DeliveryOrder
                // The courier is loaded only for express orders in DELIVERY status. Any other
                // order is wrapped directly through bh.t_2.g without a request.
                val single: bh.t_2<*> = if (deliveryOrder.status == OrderStatus.DELIVERY &&
                    deliveryOrder.deliveryType == DeliveryType.EXPRESS_DELIVERY
                ) {
                    val courier = (tracker.courierRepository as CourierRepository).loadCourier(deliveryOrder.orderId)
                    // The loaded courier is chained through CourierLocationFunction and then
                    // through jh.s_2 with CourierFallbackFunction. Both functions are built with
                    // the same order.
                    val located = oh.g_2(courier, CourierLocationFunction(deliveryOrder, 0), 1)
                    jh.s_2(located, CourierFallbackFunction(deliveryOrder, 0), null, 1)
                } else {
                    bh.t_2.g(deliveryOrder)
                }
                single.p()
            }
            10 -> {
                // Paging states that carry no items are returned as the same object. Each state
                // with items is rebuilt with the same params and error, and its items are
                // converted by itemMapper.mapAll. extra is kept only when it is Unit; any other
                // value becomes null.
                val data = item as PagedData
                val viewModel = target as OrderListViewModel
                when (data) {
                    is PagedInitial, PagedEmpty, is PagedFirstLoading -> data
                    is PagedFirstPage -> PagedFirstPage(
                        viewModel.itemMapper.mapAll(data.items),
                        data.extra as? Unit
                    )
                    is PagedSuccess -> PagedSuccess(
                        data.params as PagingParams,
                        viewModel.itemMapper.mapAll(data.items),
                        data.extra as? Unit
                    )
                    is PagedError -> PagedError(
                        data.params as PagingParams,
                        viewModel.itemMapper.mapAll(data.items),
                        data.extra as? Unit,
                        data.error
                    )
                    is PagedNextLoading -> PagedNextLoading(
                        data.params as PagingParams,
                        viewModel.itemMapper.mapAll(data.items),
                        data.extra as? Unit
                    )
                    is PagedRefresh -> PagedRefresh(
                        viewModel.itemMapper.mapAll(data.items),
                        data.extra as? Unit
                    )
                }
            }
            // Selectors 11 and 18 share mapItems, which switches on the selector again to choose
            // between catalog products and banners.
            11 -> mapItems(item as List<*>)
            12 -> {
                val data = item as BestsellersData
                // With a source present, the feed keeps the products and ids, and a missing button
                // title, link or analytics title becomes an empty string. Without a source, an
                // empty feed is returned with an empty CategorySource and the fixed feed id.
                val source = data.source
                if (source != null) {
                    ProductsFeed(
                        data.products,
                        source,
                        data.feedId,
                        subtitle = data.subtitle,
                        buttonTitle = data.buttonTitle ?: "",
                        buttonLink = data.buttonLink ?: "",
                        analyticsTitle = data.analyticsTitle ?: ""
                    )
                } else {
                    ProductsFeed(emptyList(), CategorySource(""), "acbestseller")
                }
            }
            13 -> {
                val applyResult = item as ApplyResult
                // The current cart is loaded from the delivery repository and zipped with the
                // apply result through Combiners.applyResultCombiner.
                val cart = ((target as PromoCodeViewModel).cartUseCase.repository as DeliveryRepository).getCart()
                SingleZipper.zip(cart, bh.t_2.g(applyResult), Combiners.applyResultCombiner)
            }
            14 -> {
                val products = item as List<*>
                // Four inputs are combined with CartCombineFunction: the product list as a single
                // value, the cart store's changes, and the repository's cart stream joined with
                // CartState.DEFAULT through kh.h2_2.
                val combiner = (target as CartViewModel).cartCombiner
                val productsFlow = bh.e_2.E(products)
                val cartChanges = (combiner.cartSource as CartDataSource).store.changes
                val repositoryFlow = (combiner.repository as DeliveryRepository).observeCart()
                val defaultItem = CartState.DEFAULT
                // requireNonNull throws NullPointerException with this message if DEFAULT were
                // ever null, before any stream is built.
                Objects.requireNonNull(defaultItem, "defaultItem is null")
                val defaultFlow = bh.e_2.E(defaultItem)
                bh.e_2.f(productsFlow, cartChanges, kh.h2_2(repositoryFlow, defaultFlow, 1), CartCombineFunction(combiner, 1))
            }
            15 -> {
                val list = item as List<*>
                val filters = (target as FiltersViewModel).filters
                // The count comes from the view model's own filters, not from the list being
                // mapped. For example, 5 filters with 2 selected give the pair (list, 2).
                list to filters.count { it.isSelected() }
            }
            16 -> {
                val filters = item as List<*>
                val repository = (target as SaveFiltersUseCase).repository as FiltersRepository
                // The filters are handed to StorageAction together with the repository's storage,
                // and the action is wrapped in jh.c_2.
                jh.c_2(StorageAction(0, repository.storage, filters), 2)
            }
            17 -> {
                @Suppress("UNCHECKED_CAST")
                val stories = item as List<StoryGroup>
                val viewModel = target as StoriesViewModel
                val args = viewModel.args
                // The source and selected story id come from the screen arguments, and the story
                // groups from the input.
                val params = StoriesParams(args.source, args.storyId, stories)
                val groups = params.stories
                // Each group becomes one page, carrying the source, the group id and the preview
                // url, which may be null.
                val pages = groups.map { group ->
                    StoryPageUiModel(StoryArguments(params.source, group.id, group.preview?.url))
                }
                val selectedStoryId = params.selectedStoryId
                // With no selected id, the first page opens. indexOfFirst gives -1 when the id
                // matches no group. For example, groups a, b, c give 1 for "b" and -1 for "z".
                val selectedIndex = if (selectedStoryId != null) {
                    groups.indexOfFirst { it.id == selectedStoryId }
                } else {
                    0
                }
                // A missing preview url becomes an empty string, so the previews list stays the
                // same length as the pages and the indexes line up.
                val previews = groups.map { it.preview?.url ?: "" }
                StoriesState(pages, previews, selectedIndex)
            }
            18 -> mapItems(item as List<*>)
            19 -> {
                // Only an active subscription has attempts info. Any other subscription throws
                // IllegalStateException, and missing buy attempts leave count, title and text
                // null.
                val subscription = (item as Subscription) as? ActiveSubscription
                    ?: throw IllegalStateException("Can't get buy attempts info from unsubscribed state")
                val attempts = subscription.buyAttempts
                BuyAttemptsInfo(subscription.requiredAttempts, attempts?.count, attempts?.title, attempts?.text)
            }
            20 -> {
                val result = item as SubscriptionResult
                val storage = (target as SubscriptionSaver).storage as SubscriptionStorage
                // A StorageTask on the subscription storage is wrapped in jh.c_2, and its f call
                // is given the incoming result wrapped by bh.t_2.g.
                val completable: bh.a_2 = jh.c_2(StorageTask(storage, 9), 3)
                completable.f(bh.t_2.g(result))
            }
            21 -> {
                val info = item as BuyAttemptsInfo
                // A missing used count shows as 0, and a missing title or text as an empty string.
                // The reached flag is still computed from the raw nullable values. For example,
                // used 3 of 5 is not reached, used 5 of 5 is reached, and a missing used count is
                // reached.
                val used = info.used ?: 0
                val title = info.title ?: ""
                val text = fromHtml(info.text ?: "")
                // Counts as reached unless both numbers are known and still below the requirement
                val isReached = info.used?.let { count -> info.required?.let { count >= it } } ?: true
                AttemptsUiModel(used, title, text, isReached, AttemptsStyle.DEFAULT)
            }
            else -> mapProductDetails(item)
        }
    }

    /**
     * Selector 11 maps catalog products with the product list's item mapper. Every other selector,
     * which is 18 when called from apply, maps banners.
     */
    fun mapItems(list: List<*>): List<*> {
        return when (selector) {
            11 -> {
                val mapper = (target as ProductListViewModel).itemMapper
                list.map { mapper.map(it as catalog.CatalogProduct) }
            }
            else -> {
                val viewModel = target as BannersViewModel
                // Each banner's position in the list becomes its index in the model. Both colors
                // go through toColorOrNull, so a missing or unparsable color gives null instead of
                // throwing.
                list.mapIndexed { index, element ->
                    val banner = element as Banner
                    val mapper = viewModel.bannerMapper
                    val textColor = banner.textColor?.let { toColorOrNull(it) }
                    val backgroundColor = banner.backgroundColor?.let { toColorOrNull(it) }
                    // A banner without a title style uses TitleStyle.TOP.
                    val titleStyle = banner.titleStyle ?: TitleStyle.TOP
                    // The button is mapped only when it has a non-blank title and an action.
                    // Otherwise the banner gets no button.
                    val button = banner.button
                        ?.takeIf { !it.title.isNullOrBlank() && it.action != null }
                        ?.let { mapper.buttonMapper.map(it) }
                    SpecialItemUiModel(
                        banner.id, banner.title, index, banner.subtitle, textColor, banner.position,
                        banner.isVisible, banner.style, backgroundColor, titleStyle, button
                    )
                }
            }
        }
    }

    fun loadPunchCards(punchProfileFilled: Boolean): bh.x_2<*> {
        return when (selector) {
            // With selector 0, a true input makes no request and passes a new
            // ProfileUnfilledException to bh.t_2.e. A false input loads the punch card given in
            // the screen arguments, with the PUNCH_CARD page code and an empty set.
            0 -> if (punchProfileFilled) {
                bh.t_2.e<Any>(ProfileUnfilledException())
            } else {
                val viewModel = target as PunchCardDetailsViewModel
                viewModel.punchCardsLoader.load(
                    viewModel.arguments.punchCard.id,
                    PagesCodes2.PUNCH_CARD,
                    emptySet()
                )
            }
            else -> {
                // Any other selector checks the TIMESLOTS_OLD_API feature toggle and maps its
                // result through DeliveryRepositoryFunction on the delivery repository.
                val repository = (target as TimeslotsViewModel).timeslotsUseCase.repository as DeliveryRepository
                val toggle = (repository.featureToggles as FeatureToggleChecker).check(FeatureToggle.TIMESLOTS_OLD_API)
                oh.g_2(toggle, DeliveryRepositoryFunction(repository, 17), 0)
            }
        }
    }

    /**
     * Builds the order-details adapter list in a fixed order: geo info for active express orders,
     * payment error, courier item, store item, payment info, entries, pickup code, products header
     * and products, support, footer. The screen relies on this order for its layout.
     */
    private fun mapOrderDetails(item: Any): OrderDetailsUiModel {
        val data = item as OrderDetailsData
        val deps = target as OrderDetailsMapperDeps
        val order = data.order
        // On-time and express delivery use the delivery price label, pickup uses the pickup label,
        // and store orders use the shop label. Any other delivery type gives null, so the header
        // title becomes empty.
        val priceLabel = if (order is DeliveryOrder &&
            setOf(DeliveryType.DELIVERY_ON_TIME, DeliveryType.EXPRESS_DELIVERY).contains(order.deliveryType)
        ) {
            (deps.context as Context).getString(R.string.order_details_delivery_price_label)
        } else if (order is DeliveryOrder && order.deliveryType == DeliveryType.PICKUP) {
            (deps.context as Context).getString(R.string.order_details_pickup_from_store_label)
        } else if (order is StoreOrder) {
            (deps.context as Context).getString(R.string.order_details_shop_label)
        } else {
            null
        }
        val headerTitle = priceLabel ?: ""
        val code = order.getCode()
        val isDeliveryOrder = order is DeliveryOrder
        // Only cancelled or delivered delivery orders count as history orders. Store orders never
        // do.
        val isHistoryOrderType = if (order is DeliveryOrder) {
            order.status == OrderStatus.CANCELLED || order.status == OrderStatus.DELIVERED
        } else {
            false
        }
        val adapterItems = ArrayList<Any>()
        if (order is DeliveryOrder) {
            val status = order.status
            val address = order.address
            // The map block appears only for express orders that are not unpaid, cancelled or
            // delivered.
            if (order.deliveryType == DeliveryType.EXPRESS_DELIVERY &&
                !setOf(OrderStatus.UNPAID, OrderStatus.CANCELLED, OrderStatus.DELIVERED).contains(status)
            ) {
                val tracking = order.courierTracking
                val storePoint = order.storePoint
                // Without tracking, the courier point is the delivery point and the client point
                // is null. With tracking, a missing coordinate becomes 0.0, so tracking without a
                // courier point gives (0.0, 0.0) instead of the delivery point.
                var courierPoint: GeoPoint? = order.deliveryPoint
                if (tracking != null) {
                    val point = tracking.courierPoint
                    courierPoint = GeoPoint(point?.latitude ?: 0.0, point?.longitude ?: 0.0)
                }
                val clientPoint = if (tracking != null) {
                    val point = tracking.clientPoint
                    GeoPoint(point?.latitude ?: 0.0, point?.longitude ?: 0.0)
                } else {
                    null
                }
                adapterItems.add(OrderDeliveryGeoInfoUiModel(courierPoint, clientPoint, storePoint, address))
            }
            // Unpaid orders get a payment error built by formatting the holder's second value, a
            // format string, with the payment amount.
            if (status == OrderStatus.UNPAID) {
                val paymentErrorMapper = deps.paymentErrorMapper as ValueHolder
                val message = (paymentErrorMapper.second as String).format(order.paymentAmount)
                adapterItems.add(PaymentError(message, order.orderId))
            }
            val deliveryType = order.deliveryType
            // This repeats the map block's condition. Active express orders get an
            // ExpressCourierItem with a tracking step, and every other delivery order gets a
            // CourierStatusItem.
            val isActiveExpress = deliveryType == DeliveryType.EXPRESS_DELIVERY &&
                !setOf(OrderStatus.UNPAID, OrderStatus.CANCELLED, OrderStatus.DELIVERED).contains(status)
            var courierAddress = order.pickupAddress
            val addressSource: Order = order
            val detailsItem: OrderDetailsItem = if (isActiveExpress) {
                val expressMapper = deps.expressInfoMapper as ExpressInfoMapper
                val statusIcon = (expressMapper.statusMapper as UiMappers).statusIcon(status)
                val eta = (expressMapper.etaFormatter as CourierEtaFormatter).format(order.courierTracking)
                // The courier ETA from tracking is preferred. When it is null, the delivery window
                // and status are formatted instead.
                val time: CharSequence = eta ?: (expressMapper.timeFormatter as DeliveryTimeFormatter).format(
                    CheckoutDataHolder(
                        order.deliveryFrom, order.deliveryTo, order.deliveryType, order.status,
                        order.createdAt, order.deliveredAt
                    )
                )
                // Steps follow the declaration order of the order statuses
                val step = when (status.ordinal) {
                    0, 1, 7, 8, 9, 10 -> TrackingStep.CREATED
                    2, 3 -> TrackingStep.PACKAGING
                    4 -> TrackingStep.DELIVERY
                    5, 6 -> TrackingStep.FINISHED
                    else -> throw NoWhenBranchMatchedException()
                }
                val image = (expressMapper.imageMapper as androidx.emoji2.text.q_2).f(order)
                // Delivery types with ordinal 0 or 1 use the order address. Ordinal 2 uses the
                // pickup address and falls back to the order address. Any other ordinal throws
                // NoWhenBranchMatchedException.
                courierAddress = if (addressSource is StoreOrder) {
                    addressSource.storeAddress
                } else {
                    when (deliveryType.ordinal) {
                        0, 1 -> address
                        2 -> courierAddress ?: address
                        else -> throw NoWhenBranchMatchedException()
                    }
                }
                ExpressCourierItem(courierAddress, statusIcon, order.orderId, image, time, step)
            } else {
                val courierMapper = deps.courierInfoMapper as CourierInfoMapper
                // The non-express item uses both the icon and the color of the status icon. A
                // missing courier name becomes an empty string.
                val statusIcon = (courierMapper.statusMapper as UiMappers).statusIcon(status)
                val icon = statusIcon.icon
                val courierName = order.courierName ?: ""
                val eta = (courierMapper.etaFormatter as CourierEtaFormatter).format(order.courierTracking)
                val time: CharSequence = eta ?: (courierMapper.timeFormatter as DeliveryTimeFormatter).format(
                    CheckoutDataHolder(
                        order.deliveryFrom, order.deliveryTo, order.deliveryType, order.status,
                        order.createdAt, order.deliveredAt
                    )
                )
                val color = statusIcon.color
                val courierPhone = order.courierPhone
                val image = (courierMapper.imageMapper as androidx.emoji2.text.q_2).f(order)
                courierAddress = if (addressSource is StoreOrder) {
                    addressSource.storeAddress
                } else {
                    when (deliveryType.ordinal) {
                        0, 1 -> address
                        2 -> courierAddress ?: address
                        else -> throw NoWhenBranchMatchedException()
                    }
                }
                CourierStatusItem(icon, courierName, time, order.orderId, courierAddress, color, courierPhone, image)
            }
            // Every delivery order adds exactly one courier item, whichever branch built it.
            adapterItems.add(detailsItem)
        }
        val isStoreOrder = order is StoreOrder
        if (order is StoreOrder) {
            // Store orders add a store item with the name, the address and the date formatted by
            // the injected DateFormat.
            val date = (deps.dateFormat as DateFormat).format(order.date)
            adapterItems.add(StoreOrderItem(order.storeName, date, order.storeAddress))
        }
        val paymentDescription = order.paymentDescription()
        // Pickup is true for pickup delivery orders and for every store order.
        val isPickup = if (order is DeliveryOrder) {
            order.deliveryType == DeliveryType.PICKUP
        } else {
            isStoreOrder
        }
        val hasPaymentDescription = order.paymentDescription() != null
        // The third flag is false only for store orders. The last flag is true only when the order
        // has a payment description.
        adapterItems.add(PaymentInfoUiModel(paymentDescription, isPickup, !isStoreOrder, hasPaymentDescription))
        val entryMapper = deps.entryMapper as OrderEntryMapper
        @Suppress("UNCHECKED_CAST")
        val entries = (data.entries as Iterable<OrderEntry>).map { entryMapper.map(it) }
        val entryItems = entries.map { entry -> EntryItem(entry.key.toString(), entry) }
        entryItems.map { adapterItems.add(it) }
        if (order is DeliveryOrder) {
            val pickupCode = order.pickupCode
            // The pickup-code item appears only for pickup orders in DELIVERY status that have a
            // non-empty code. The address is shown only when a pickup date exists too, and a
            // missing cell number goes through orZero.
            if (!pickupCode.isNullOrEmpty() &&
                order.deliveryType == DeliveryType.PICKUP &&
                order.status == OrderStatus.DELIVERY
            ) {
                val code2 = order.pickupCode
                val isAddressVisible = order.pickupDate != null && !code2.isNullOrEmpty()
                adapterItems.add(
                    GroceryPickupItemUiModel(
                        order.orderId, order.pickupDate, orZero(order.cellNumber), code2 ?: "", null,
                        isAddressVisible
                    )
                )
            }
        }
        // The products section exists only for delivery orders with at least one product, and
        // starts with the GroceryOrdersUiModel header item.
        if (order is DeliveryOrder && !(order.products as Collection<*>).isEmpty()) {
            adapterItems.add(GroceryOrdersUiModel)
            // Product actions are enabled only when the actions state is ActionsAvailable.
            val actionsEnabled = data.actionsState == ActionsAvailable
            val productList = (order as? DeliveryOrder)?.products
            val productItems = if (productList != null) {
                // Removed products are followed by the products that replaced them
                val flatProducts = ArrayList<OrderProduct>()
                // For example, products [A, B removed with replacements C and D, E] flatten to [A,
                // B, C, D, E]. Replacements on products that are not removed are left out.
                for (product in productList) {
                    flatProducts.add(product)
                    if (product.changeStatus == ProductChangeStatus.REMOVED) {
                        val replacements = product.replacements
                        if (replacements != null) {
                            flatProducts.addAll(replacements)
                        }
                    }
                }
                flatProducts.mapIndexed { index, product ->
                    val productMapper = deps.productMapper as OrderProductMapper
                    // isLast first means last in the flattened list. For replacement products it
                    // is recomputed further down.
                    var isLast = index == flatProducts.lastIndex
                    val id = product.id
                    val name = product.name
                    val quantityText = SpannableStringBuilder()
                    val collected = product.collectedQuantity
                    val replacement = product.replacement
                    // A non-zero collected quantity wins. A missing one falls back to the ordered
                    // quantity. A collected quantity of 0 uses the replacement's quantity when
                    // there is a replacement. For example, collected 0 with a replacement of 2
                    // shows 2.
                    val quantity = if (collected == null || collected != 0) {
                        collected ?: product.quantity
                    } else if (replacement != null) {
                        replacement.quantity ?: product.quantity
                    } else {
                        product.quantity
                    }
                    val formatter = productMapper.formatter
                    val unit = product.unit
                    quantityText.append(formatter.formatQuantity(unit, quantity).toText(" "))
                    val weight = product.weight
                    // Weight-unit products get no weight suffix. Piece-weight products with an
                    // average weight show that weight as it is. Other products multiply a numeric
                    // weight by the quantity; for example, weight "500" with quantity 3 appends
                    // the formatted 1500. A weight that is not an integer appends nothing.
                    if (unit != ProductUnit.WEIGHT) {
                        val averageWeight = product.averageWeight
                        val unitWeight = if (unit == ProductUnit.PIECE_WEIGHT && averageWeight != null) {
                            averageWeight
                        } else {
                            weight
                        }
                        if (unitWeight != null) {
                            val parsed = unitWeight.toIntOrNull()
                            if (parsed != null) {
                                var totalWeight = parsed
                                if (unitWeight != averageWeight) {
                                    totalWeight *= quantity
                                }
                                quantityText.append(
                                    ", " + formatter.formatQuantity(ProductUnit.WEIGHT, totalWeight).toText(" ")
                                )
                            }
                        }
                    }
                    val quantityLabel = SpannedString(quantityText).toString()
                    // The image is the first primary image, in the product's image order, whose
                    // format is any of the five listed formats. The list order does not rank the
                    // formats. With no match, the url is an empty string.
                    val image = product.images
                        .filter { it.type == ImageType.PRIMARY }
                        .firstOrNull {
                            listOf(
                                ImageFormat.PRODUCT_CARD, ImageFormat.PRODUCT, ImageFormat.QUICK_VIEW,
                                ImageFormat.THUMBNAIL, ImageFormat.CART_ICON
                            ).contains(it.format)
                        }
                    val imageUrl = image?.url ?: ""
                    val isUnavailable = productMapper.isUnavailable(product)
                    val isUnavailableForCart = productMapper.isUnavailable(product)
                    val changeStatus = product.changeStatus
                    val info = product.info
                    // Removed products show the catalog price crossed out, or 0.0 when there is
                    // none. Other products show their own price, with the replacement price as the
                    // second value when present.
                    val price = if (changeStatus == ProductChangeStatus.REMOVED) {
                        PriceUiModel(PriceValue(info.price()?.amount ?: 0.0), isCrossedOut = true)
                    } else {
                        PriceUiModel(
                            PriceValue(product.price ?: 0.0),
                            replacement?.price?.let { PriceValue(it.toDouble()) }
                        )
                    }
                    val cartQuantityText = formatter.formatQuantity(unit, product.cartQuantity).toText("\n")
                    val counterMapper = productMapper.counterMapper
                    val amount = product.cartQuantity
                    val maxAmount = product.maxQuantity
                    val isLocked = product.isLocked
                    // For example, amount 3 with maximum 3 cannot increase, and amount 0 cannot
                    // decrease. A locked product can do neither.
                    val canIncrease = amount < maxAmount && !isLocked
                    val canDecrease = amount > 0 && !isLocked
                    val counterFormatter = counterMapper.first as QuantityFormatter
                    val counterText = counterFormatter.formatCartAmount(info, amount, " ")
                    val unitLabel = counterFormatter.unitLabel(info)
                    val limitHintMapper = counterMapper.second as LimitHintMapper
                    val context = counterMapper.third as Context
                    // The limit text formats the maximum quantity with an empty separator and
                    // passes it to the limit-hint mapper together with the product.
                    val limitText = context.getString(
                        R.string.counter_limit_text_pattern,
                        counterFormatter.formatQuantity(unit, maxAmount).toText("")
                    )
                    val limitHint = limitHintMapper.map(product, limitText)
                    val counter = CounterUiModel(
                        amount, counterText, unitLabel, maxAmount, canIncrease, canDecrease, limitHint,
                        product.isOrderable
                    )
                    val promoText = product.promoLabel?.takeIf { it.isVisible }?.text
                    val hasNoDisclaimer = info.disclaimer().isNullOrEmpty() && productMapper.isUnavailable(product)
                    // A maximum quantity of 0 stops the product from counting as in the cart or as
                    // addable. Adding also needs an empty cart quantity and an orderable product.
                    val isInCart = product.cartQuantity > 0 && maxAmount != 0
                    val canAddToCart = product.cartQuantity == 0 && product.isOrderable && maxAmount != 0
                    // The price is hidden when the maximum is 0, there is no discount, or the
                    // product is unavailable. Products added as replacements always show their
                    // price.
                    val isPriceHidden = (maxAmount == 0 || product.discount == null ||
                        productMapper.isUnavailable(product)) &&
                        changeStatus != ProductChangeStatus.ADDED_AS_REPLACEMENT
                    // Every product on this screen reports the same fixed order-history analytics
                    // source, with position -1.
                    val analyticsSource = AnalyticsSource(
                        AnalyticsScreen.ORDER_HISTORY.screenName, "OrderHistory", "undefined", -1
                    )
                    // A gift label always takes priority. CHANGED uses the weight wording for unit
                    // ordinals 1 and 2 and the general wording otherwise. REMOVED is orange, no
                    // change status gives no label, and any other status is labelled as added.
                    val statusInfo = if (product.isGift) {
                        ProductStatusInfo(R.string.order_details_product_status_gift, R.color.purple)
                    } else {
                        when (changeStatus) {
                            ProductChangeStatus.CHANGED -> {
                                val textRes = when (unit.ordinal) {
                                    1, 2 -> R.string.order_details_product_status_changed_weight
                                    else -> R.string.order_details_product_status_changed
                                }
                                ProductStatusInfo(textRes, R.color.cornflowers)
                            }
                            ProductChangeStatus.REMOVED ->
                                ProductStatusInfo(R.string.order_details_product_status_removed, R.color.orange)
                            null -> null
                            else -> ProductStatusInfo(R.string.order_details_product_status_added, R.color.cornflowers)
                        }
                    }
                    // Only CHANGED products get a previous quantity. It is the replacement
                    // quantity plus, for non-weight units with a numeric weight, the weight times
                    // that quantity (or times 1), all struck through. For example, weight "200"
                    // with replacement quantity 2 appends the formatted 400.
                    val previousQuantity = if (changeStatus != ProductChangeStatus.CHANGED) {
                        null
                    } else {
                        val builder = SpannableStringBuilder()
                        val text = buildString {
                            val replacementQuantity = replacement?.quantity
                            val replacementText = replacementQuantity?.let {
                                formatter.formatQuantity(unit, it).toText(" ")
                            }
                            if (replacementText != null) {
                                append(replacementText)
                            }
                            if (unit != ProductUnit.WEIGHT && weight != null) {
                                val parsed = weight.toIntOrNull()
                                if (parsed != null) {
                                    val multiplier = replacement?.quantity ?: 1
                                    append(
                                        ", " + formatter.formatQuantity(ProductUnit.WEIGHT, parsed * multiplier)
                                            .toText(" ")
                                    )
                                }
                            }
                        }
                        builder.append(text, StrikethroughSpan(), 33)
                        SpannedString(builder)
                    }
                    val replacements = product.replacements
                    // Only removed products with a non-empty replacements list report
                    // replacements.
                    val hasReplacements = changeStatus == ProductChangeStatus.REMOVED && !replacements.isNullOrEmpty()
                    // A replacement is marked last only if it is the last ADDED_AS_REPLACEMENT
                    // entry in its own replacements list. Its position in the flattened list no
                    // longer counts.
                    if (changeStatus == ProductChangeStatus.ADDED_AS_REPLACEMENT) {
                        val lastReplacementId = replacements
                            ?.lastOrNull { it.changeStatus == ProductChangeStatus.ADDED_AS_REPLACEMENT }
                            ?.id
                        isLast = product.id == lastReplacementId
                    }
                    val isReplacement = changeStatus == ProductChangeStatus.ADDED_AS_REPLACEMENT
                    // The flag passed last but one is true for every product that is not a
                    // replacement.
                    val model = ProductDetailsUiModel(
                        id, name, quantityLabel, imageUrl, isUnavailable, false, isUnavailableForCart, price,
                        product.quantity, cartQuantityText, product.isFavorite, product.isNew, product.unit,
                        product.isAlcohol, product.cartQuantity, counter, product.isOrderable, emptyList(),
                        product.maxQuantity, product.isGift, ProductScreen.ORDER_DETAILS, product.weight, null,
                        product.brandName, null, info, false, promoText, true, hasNoDisclaimer, false, isInCart,
                        canAddToCart, isPriceHidden, analyticsSource, actionsEnabled, statusInfo, previousQuantity,
                        hasReplacements, isLast, !isReplacement, 0
                    )
                    ProductItem(model)
                }
            } else {
                null
            }
            if (productItems != null) {
                adapterItems.addAll(productItems)
            }
        }
        // Pickup, on-time and express delivery orders get a support item. Store orders and other
        // delivery types do not.
        if (order is DeliveryOrder &&
            setOf(DeliveryType.PICKUP, DeliveryType.DELIVERY_ON_TIME, DeliveryType.EXPRESS_DELIVERY)
                .contains(order.deliveryType)
        ) {
            adapterItems.add(SupportItem)
        }
        // The footer is always the last adapter item, built by the composite mapper from the
        // order.
        adapterItems.add((deps.footerMapper as CompositeMapper).mapOrderFooter(order))
        // The rating flag is set only for delivery orders, and is true when at least one item is
        // unrated. Store orders get null.
        val canRate = data.unratedCount > 0
        return OrderDetailsUiModel(
            code,
            headerTitle,
            isHistoryOrderType,
            if (isDeliveryOrder) canRate else null,
            adapterItems
        )
    }

    /**
     * Builds the subscription screen from top to bottom: price when subscribed, header,
     * description, title, price when not subscribed, benefits, footer. listOfNotNull then drops
     * the blocks that are absent.
     */
    private fun mapProductDetails(item: Any): SubscriptionScreenState {
        val data = item as SubscriptionScreenData
        val mappers = (target as SubscriptionViewModel).mappers
        val subscription = data.subscription
        // priceBlock is built once, either above the header for subscribers or after the title
        // block for everyone else.
        val priceOnTop = if (subscription.isSubscribed()) mappers.priceBlock(subscription) else null
        val content = subscription.getContent()
        val titleImage = content.image?.let { (mappers.first as ImageMapper).map(it) }
        // The header and title colors, and later the benefits and footer colors, all parse the
        // subscription color again. A string Color.parseColor cannot parse throws
        // IllegalArgumentException.
        val header = HeaderBlock(content.title, titleImage, Color.parseColor(subscription.getColor()))
        // A missing description gives no description block. Otherwise its HTML is converted with
        // fromHtml.
        val description = subscription.getContent().description?.let { fromHtml(it) }?.let { DescriptionBlock(it) }
        val info = subscription.getContent()
        val title = fromHtml(info.titleText)
        val subtitle = fromHtml(info.subtitleText)
        val titleColor = Color.parseColor(subscription.getColor())
        val button = info.button
        // The title block takes its text and background colors from the content button when there
        // is one, and null otherwise. Its last flag is false.
        val titleBlock = TitleBlock(
            title, subtitle, button?.button?.textColor, button?.button?.backgroundColor, titleColor, false
        )
        val priceBelow = if (subscription.isSubscribed()) null else mappers.priceBlock(subscription)
        // An empty benefits list gives no benefits block. Each benefit keeps its text, id and the
        // deeplink of its button action.
        val benefits = subscription.getContent().benefits.takeIf { it.isNotEmpty() }?.let {
            val benefitItems = subscription.getContent().benefits.map { benefit ->
                BenefitUiModel(benefit.text, benefit.id, benefit.button?.action?.deeplink)
            }
            BenefitsBlock(benefitItems, Color.parseColor(subscription.getColor()))
        }
        // The footer block exists only when the content has a footer, and it keeps the footer's
        // link.
        val footer = subscription.getContent().footer?.let {
            val text = fromHtml(it.text)
            FooterBlock(Color.parseColor(subscription.getColor()), text, it.link)
        }
        val blocks = listOfNotNull(priceOnTop, header, description, titleBlock, priceBelow, benefits, footer)
        val current = data.subscription
        val buyButton = current.getContent().button
        var buyBlock: BuyButtonBlock? = null
        // The buy block is built only when the content has a button, purchase is available and the
        // user is subscribed. Inside that case, the button is enabled only for an expiring,
        // renewable subscription whose usage count is 0 or missing.
        if (buyButton != null && data.isPurchaseAvailable && current.isSubscribed()) {
            var isEnabled = false
            if (!current.isSubscribed() || current.isExpiring() && current.isRenewable()) {
                val usage = (current as? ActiveSubscription)?.usage?.count ?: 0
                if (usage <= 0) {
                    isEnabled = true
                }
            }
            // The button text color is parsed only when present. The button itself is mapped by
            // the ButtonMapper held as the mappers' second value.
            val textColor = buyButton.textColor?.let { Color.parseColor(it) }
            buyBlock = BuyButtonBlock(textColor, (mappers.second as ButtonMapper).map(buyButton.button), isEnabled)
        }
        // The buy block is null whenever the conditions above were not met, so the screen shows no
        // buy button.
        return SubscriptionScreenState(blocks, buyBlock)
    }
}
