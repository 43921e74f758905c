/*
 * Converts combined stream values, network responses and errors into screen models, domain objects
 * and follow-up streams, with the branch chosen by the integer kind fixed at construction. apply
 * is the entry point. Kinds 0 to 5 treat the input as an argument array and pass it to dispatch,
 * which checks the array length and then either calls a stored multi-argument function or builds a
 * screen model. The other kinds cast the single input and build their result directly, often
 * reading a repository, mapper or counter out of target. Only target and kind are held, so each
 * kind must be paired with a target and an upstream value of the types that branch casts to; a
 * mismatch fails with ClassCastException when the cast is reached.
 */
package app.common

import app.content.Link
import app.content.LinkType
import adapters.SingleStream
import app.settings9.AdultSettingsRepository
import adultsettings.AdultSettingsStorage
import android.graphics.Color
import app.address.geocode.ActionDispatcher
import app.address.geocode.KnownRegions
import app.address.geocode.RegionRepository
import app.cards.action.DeliveryOption
import app.coroutines.DispatchingLambda
import app.feed.model.ItemType
import app.feed.model.SurveyNetworkData
import app.home.widget.Survey2
import app.home.widget.SurveyOrderType
import loyalty.card.DynamicBarcode
import loyalty.card.DynamicBarcodeList
import app.navigation2.CartSnapshot
import app.orders2.DeliveryInfoMapper
import app.orders2.OrderAddressMapper
import app.orders2.OrderChangeMapper
import app.orders2.OrderItemMapper
import app.orders2.PaymentDetailsMapper
import app.rx.operators.StoreService
import app.rx.operators.ValueBox
import category.network.PromoNetworkData
import app.wallet.card.BarcodeCardMapper
import barcoderepo.BarcodeRepository
import bonus.account.BonusAccount
import callables.SourceWrapper
import app.loyaltycard.AeroflotCard
import app.loyaltycard.FamilyMemberCard
import app.bonuses.BaseParcelableItem
import app.bonuses.BottomSpacerItem
import app.bonuses.CardsFragmentUiModel
import app.bonuses.LoyaltyCardItem
import app.bonuses.TopSpacerItem
import app.cart3.Cart
import app.cart3.CartBonusInfo
import app.cart3.CartEntry
import app.cart.network.CartEntryUpdateResult
import cart.promo.CartPromoCarouselNetworkData
import cartpromo.CartPromoItem
import cartpromo.PromoType
import app.cart.ui2.CartFragmentUiModel
import category.promo.CategoryBlocks
import category.promo.Promo
import category.promo.PromoCollectionBlock
import catalog.mapping.CatalogRepository
import catalogmapping.CategoryMapper
import category.network.CategoryHierarchyRootNetworkData
import app.payment.barcode.BarcodeResult
import app.payment.barcode.InstantPayDialogs
import combining.Lookup
import comparators.IndexedComparator
import app.counter.CounterApiHolder
import database.DatabaseData
import delivery.DeliveryType
import deliverydata.DeliveryOrderNetworkData
import deliveryinfo.DeliveryOrderInfo
import featuremapping.FeatureToggleMapper
import features.FeatureToggle
import functions.BinaryFunction
import functions.FlowSource
import functions.Mapper
import functions.QuadFunction
import functions.TriFunction
import fusion.FusedSource
import location.Coordinates
import helpers.RxHelpers
import app.home.HomeFeedStructureSource
import homefeed.SurveyRepository
import app.zenreto.network.InstantPayDialogsNetworkData
import app.mapping6.ButtonModelMapper
import java.util.ArrayList
import java.util.Date
import java.util.HashSet
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import leveldata.CartPromoObjectsProcessor
import leveldata.LevelNetworkData
import levelitems.LevelItem
import levelitems.LevelState
import analytics2.MapperBundle
import levels.Counter
import levels.LevelStatus
import app.loyalty.level.LoyaltyLevel
import app.levels.LevelsFragmentUiModel
import app.mapper2.LocationMapper
import app.mapper2.LocationMapperHolder
import mediamapping.ImageMapper
import app.mission.MappingParams
import missions.MissionMapper
import app.anniversary4.BackgroundMissions
import missionscreen.BackgroundMissionsViewModel
import app.common3.Price
import app.navigation5.NavigationBarUiModel
import observables.ObservableFilter
import app.dispatch.DispatchingObserver
import app.loyalty3.CompletedDetails
import app.loyalty3.LoyaltyOffer
import offers.MissionDetails
import app.loyalty3.SubscribedDetails
import app.loyalty3.UnsubscribedCard
import onboarding.OnboardingRepository
import app.onboarding3.OnboardingNetworkData
import onboardingmodels.Onboarding
import onboardingmodels.OnboardingPage
import app.orders.OrderHistoryRepositoryImpl
import app.orders.UnpaidOrderRepositoryImpl
import app.order3.OfflineOrderDetails
import app.order3.OnlineOrderDetails
import orders.OrderField
import orders.OrderStatus
import orders.OrderStatusType
import processors.ProcessorFactory
import product.ProductShort
import productrepo.ProductRepository
import profile.ProfileState
import app.renrovo.CartPromoHolder
import promorepo.CartPromoRepository
import app.geo.RegionsNetworkData
import address.Region
import address.Regions
import app.mapping.ResultMapper
import ru.av.data.exception.AvRepositoryException
import ru.av.data.source.network.models.orderhistory.details.OfflineOrderDetailsNetworkData
import ru.av.data.source.network.models.orderhistory.details.OnlineOrderDetailsNetworkData
import ru.av.data.source.network.models.orderhistory.details.OrderDetailsNetworkData
import ru.av.data.token.RefreshTokenException
import ru.av.domain.entities.exception.NoCurrentRegionException
import ru.av.vkusomania.R
import concurrent.zip.FlowableFromSource
import concurrent.zip.MappedSingle
import streams.EventStream
import textformat.TextFormatter
import app.anniversary.description.TextNetworkData

/**
 * target holds whatever the selected branch needs: a function, repository, mapper, holder, class
 * token or counter. kind selects the branch. Both are set once, and every call on the same object
 * takes the same branch.
 */
class MultiMapper(
    @JvmField val target: Any,
    @JvmField val kind: Int
) : Mapper<Any, Any> {
    /**
     * Unpacks an argument array for kinds 0 to 4, and treats it as the eight cart values for any
     * other kind; through apply that other kind is 5. Each branch first requires an exact array
     * length, so a wrong arity throws IllegalArgumentException before any element is cast.
     */
    fun dispatch(args: Array<Any?>): Any? {
        when (kind) {

            0 -> {
                // Kind 0 forwards both values unchanged, nulls included, to the stored
                // two-argument function and returns its result as is. The generic cast of target
                // is unchecked, so it fails only when target is not a BinaryFunction at all.
                if (args.size != 2) {
                    throw IllegalArgumentException("Array of size 2 expected but got " + args.size)
                }
                return (target as BinaryFunction<Any?, Any?, *>).apply(args[0], args[1])
            }

            1 -> {
                // Kind 1 follows the same pattern with three values and a TriFunction target.
                if (args.size != 3) {
                    throw IllegalArgumentException("Array of size 3 expected but got " + args.size)
                }
                return (target as TriFunction<Any?, Any?, Any?, *>).apply(args[0], args[1], args[2])
            }

            2 -> {
                // Kind 2 follows the same pattern with four values and a QuadFunction target.
                if (args.size != 4) {
                    throw IllegalArgumentException("Array of size 4 expected but got " + args.size)
                }
                return (target as QuadFunction<Any?, Any?, Any?, Any?, *>).apply(args[0], args[1], args[2], args[3])
            }

            3 -> {
                if (args.size != 5) {
                    throw IllegalArgumentException("Array of size 5 expected but got " + args.size)
                }
                // For kind 3 the five-value lambda is not the target itself but its combiner
                // property, so the call goes through storeService.combiner.
                val storeService = target as StoreService
                return storeService.combiner.invoke(args[0], args[1], args[2], args[3], args[4])
            }

            4 -> {
                if (args.size != 6) {
                    throw IllegalArgumentException("Array of size 6 expected but got " + args.size)
                }
                // Kind 4 builds the loyalty cards screen from six combined values in a fixed
                // order: profile state, bonus account box, levels, barcode result, carts list and
                // the selected item.
                val deliveryOption = target as DeliveryOption
                val profileState = args[0] as ProfileState
                val bonusBox = args[1] as ValueBox<*>
                // The list cast is unchecked, so a list holding other element types fails only
                // later, when a level is read.
                val levels = args[2] as List<LoyaltyLevel>
                val barcodeResult = args[3] as BarcodeResult
                val carts = args[4] as List<*>
                val source = args[5] as BaseParcelableItem
                val viewModel = deliveryOption.viewModel
                // When Extensions.currentLevel returns null, a default level with empty texts,
                // UNARCHIVED status and colour #000000 is used, so the level name and colour below
                // are always defined.
                val currentLevel = Extensions.currentLevel(levels)
                    ?: LoyaltyLevel("", "", LevelStatus.UNARCHIVED, null, null, "#000000")
                // Every level is mapped, not only the current one. Below, only the first mapped
                // title is used, and it is null when the levels list is empty.
                val levelUiModels = levels.map {
                    viewModel.levelMapper.map(it)
                }
                // An empty bonus box throws IllegalArgumentException, so the screen is never built
                // without a bonus account. A box holding some other type fails the cast with
                // ClassCastException instead.
                val bonusAccount = bonusBox.value as BonusAccount?
                    ?: throw IllegalArgumentException("Not enough data about bonus account")
                val levelName = currentLevel.levelName
                val firstLevelTitle = levelUiModels.firstOrNull()?.title
                val color = currentLevel.color
                val header = viewModel.headerMapper.map(barcodeResult, profileState)
                // The items are built from the current or default level rather than from the whole
                // list, together with the bonus account and the barcode taken from the barcode
                // result.
                val items = viewModel.itemsMapper.map(currentLevel, bonusAccount, barcodeResult.barcode())
                // The screen title depends on the selected item. The bottom spacer shares the
                // Aeroflot title and the top spacer gets the default title. A card item chooses by
                // its card model: Aeroflot, family, or the main title for any other model. Any
                // other item type throws NoWhenBranchMatchedException.
                val titleRes = when (source) {
                    is BottomSpacerItem -> R.string.loyalty_cards_screen_title_aeroflot
                    is TopSpacerItem -> R.string.loyalty_cards_screen_title_default
                    is LoyaltyCardItem ->
                        when (source.uiModel) {
                            is AeroflotCard -> R.string.loyalty_cards_screen_title_aeroflot
                            is FamilyMemberCard -> R.string.loyalty_cards_screen_title_family
                            else -> R.string.loyalty_cards_screen_title_main
                        }
                    else -> throw NoWhenBranchMatchedException()
                }
                // 0 and 8 are View.VISIBLE and View.GONE
                val statusVisibility = if (source is LoyaltyCardItem && source.uiModel.showsStatus()) 0 else 8
                val navigationBar = NavigationBarUiModel(null, null, null, 2047)
                // statusVisibility is 0 only for a card item whose model reports showsStatus, so
                // spacer items always hide the status row. The arguments are positional and must
                // follow the CardsFragmentUiModel constructor order; the carts list is passed
                // through unchanged.
                return CardsFragmentUiModel(
                    color,
                    levelName,
                    firstLevelTitle,
                    header,
                    items,
                    carts,
                    titleRes,
                    statusVisibility,
                    navigationBar
                )
            }

            else -> {
                // Through apply this branch serves kind 5. The eight cart values are cast in order
                // and packed unchanged into the cart screen model, so the upstream combine must
                // emit them in exactly this order: cart, bonus info, address box, loading flag,
                // actions, delivery type, pickup box and snapshot.
                if (args.size != 8) {
                    throw IllegalArgumentException("Array of size 8 expected but got " + args.size)
                }
                target as FlowSource<*, *, *, *, *, *, *, *, *>
                val cart = args[0] as Cart
                val bonusInfo = args[1] as CartBonusInfo
                val addressBox = args[2] as ValueBox<*>
                val isLoading = args[3] as Boolean
                val actions = args[4] as List<*>
                val deliveryType = args[5] as DeliveryType
                val pickupBox = args[6] as ValueBox<*>
                val snapshot = args[7] as CartSnapshot
                return CartFragmentUiModel(
                    cart,
                    bonusInfo,
                    addressBox,
                    isLoading,
                    actions,
                    deliveryType,
                    pickupBox,
                    snapshot
                )
            }

        }
    }

    /**
     * Mapper entry point. What the input is depends on kind, and the caller must feed each kind
     * the matching upstream value. Most branches cast the input first; kinds 7 to 9 wrap it
     * without a cast.
     */
    override fun apply(input: Any): Any? {
        when (kind) {

            // Kinds 0 through 5 all expect the Object array emitted by a combining operator and
            // share dispatch, which then branches on kind again.
            0 -> return dispatch(input as Array<Any?>)

            1 -> return dispatch(input as Array<Any?>)

            2 -> return dispatch(input as Array<Any?>)

            3 -> return dispatch(input as Array<Any?>)

            4 -> return dispatch(input as Array<Any?>)

            5 -> return dispatch(input as Array<Any?>)

            // Kind 6 checks the input against a stored Class token. Class.cast returns the same
            // object when it is an instance of that class and throws ClassCastException otherwise.
            6 -> return (target as Class<*>).cast(input)

            // Kind 7 wraps the single input in a one-element array, so a zipper written for arrays
            // of values can serve a single source.
            7 -> return (target as Lookup)
                .zipper
                .apply(arrayOf(input))

            // Kinds 8 and 9 wrap the input the same way for the filter's combiner. They also
            // reject a null result, so a null from the combiner surfaces as NullPointerException
            // with this message instead of being passed downstream.
            8, 9 -> {
                val result = ((target as ObservableFilter)
                    .combiner as Mapper<Array<Any>, Any?>)
                    .apply(arrayOf(input))
                return result
                    ?: throw NullPointerException("The zipper returned a null value")
            }

            // Kind 10 turns subscribed offer details into the levels screen model: each level item
            // mapped through the factory's item mapper, the index of the active level, the parsed
            // levels colour and the visibility flag.
            10 -> {
                val details = input as SubscribedDetails
                val factory = target as ProcessorFactory
                val levelItems = details.levels as List<LevelItem>
                val mappedItems = levelItems.map {
                    (factory.itemMapper as ResultMapper)
                        .map(it)
                }
                // activeIndex is the first level whose state is NEXT_LEVEL or ACTIVE. For example,
                // states in the order other, ACTIVE, NEXT_LEVEL give 1. When neither state is
                // present the result is -1, which is passed on as it is.
                val activeIndex = levelItems.indexOfFirst {
                    it.state == LevelState.NEXT_LEVEL || it.state == LevelState.ACTIVE
                }
                // Color.parseColor throws IllegalArgumentException for a string it cannot parse,
                // such as a hex value without the leading '#', so malformed colour data fails the
                // whole mapping.
                val levelsColor = Color.parseColor(details.levelsColor)
                val levelsVisible = details.levelsVisible
                return LevelsFragmentUiModel(
                    activeIndex,
                    levelsColor,
                    mappedItems,
                    levelsVisible
                )
            }

            // Kind 11 builds the background missions view. Completed and subscribed offers
            // contribute their missions, an unsubscribed card contributes none, and any other
            // offer subtype throws NoWhenBranchMatchedException.
            11 -> {
                val offer = input as LoyaltyOffer
                target as BackgroundMissionsViewModel
                // The accent colour is parsed once and passed into every mission's MappingParams,
                // so all missions use the offer's accent. An unparsable accent fails even for an
                // unsubscribed card, which has no missions.
                val accentColor = Color.parseColor(offer.accentColor())
                val missions: List<MissionDetails>? = when (offer) {
                    is CompletedDetails -> offer.missions
                    is SubscribedDetails -> offer.missions
                    is UnsubscribedCard -> null
                    else -> throw NoWhenBranchMatchedException()
                }
                val mappedMissions = missions?.map {
                    MissionMapper.map(
                        MappingParams(it, accentColor)
                    )
                }
                val backgroundColor = Color.parseColor(offer.backgroundColor())
                // For an unsubscribed card the mission list is null and becomes an empty list, so
                // BackgroundMissions always receives a list.
                val missionList = mappedMissions
                    ?: emptyList()
                return BackgroundMissions(
                    backgroundColor,
                    missionList
                )
            }

            // Kind 12 turns the regions response into known Region objects plus the current region
            // and whether that region is confirmed.
            12 -> {
                val data = input as RegionsNetworkData
                target as RegionRepository
                val networkRegions = data.regions()
                // The current region is looked up in the raw network list before any filtering, so
                // a response with no region marked current throws NoCurrentRegionException right
                // away. If several are marked current, the first one wins.
                val current = networkRegions.firstOrNull {
                    it.isCurrent()
                }
                    ?: throw NoCurrentRegionException()
                val regions = ArrayList<Region>()
                // Only network regions whose code matches a known region are kept, in network
                // order, and unknown codes are dropped without error. If the same code appears
                // twice in the response, the same known region is added twice.
                for (networkRegion in networkRegions) {
                    val region = KnownRegions.all
                        .firstOrNull {
                            it.code == networkRegion.code()
                        }
                    if (region != null) regions
                        .add(region)
                }
                // The current region must also pass that filtering. For example, network codes A
                // (current) and B, with only B known, give a regions list of just B and then throw
                // NoCurrentRegionException, because A is missing.
                val currentRegion = regions
                    .firstOrNull {
                        it.code == current.code()
                    }
                    ?: throw NoCurrentRegionException()
                val confirmed = current.isConfirmed()
                return Regions(
                    currentRegion,
                    confirmed,
                    regions
                )
            }

            // Kind 13 handles an error by returning a new stream built over the adult settings
            // storage. Every throwable gets this same recovery, whatever its type.
            13 -> {
                input as Throwable
                val storage = (target as AdultSettingsRepository).storage as AdultSettingsStorage
                val callable = SourceWrapper(
                    storage,
                    14
                )
                val flowable = FlowableFromSource(
                    callable, 2
                )
                return flowable
            }

            // Kind 14 returns a one-second timer or the error itself. The AtomicInteger in target
            // keeps its count across calls and is never reset here. getAndIncrement returns the
            // old value, so counts 0, 1 and 2 get timers and the fourth matching error gets the
            // error. Other error types do not touch the counter, because && stops before the
            // increment.
            14 -> {
                val error = input as Throwable
                // Retries an internal server error of the token refresh at most three times, one second apart
                return if (error is RefreshTokenException.RefreshTokenInternalServerError && (target as AtomicInteger).getAndIncrement() < 3) {
                    EventStream.timer(
                        1L,
                        TimeUnit.SECONDS
                    )
                } else {
                    EventStream.error(
                        error
                    )
                }
            }

            // Kind 15 casts the incoming cart but always returns the update result held in target,
            // so every emitted cart maps to that same stored result.
            15 -> {
                input as Cart
                return target as CartEntryUpdateResult
            }

            // Kind 16 builds one product request for each promo carousel in the cart promo list
            // and combines them with the shared zipper.
            16 -> {
                val promoObjects = input as List<CartPromoItem>
                // Only items typed PROMO_CAROUSEL pass this filter. Of those, only
                // CartPromoCarouselNetworkData instances get a request; any other item with that
                // type yields null and is skipped.
                val carouselItems = promoObjects.filter {
                    it.type() == PromoType.PROMO_CAROUSEL
                }
                val repository = target as CartPromoRepository
                val sources = ArrayList<Any>()
                for (item in carouselItems) {
                    // A carousel without product ids still gets a request, made with an empty id
                    // list. Each request's result goes to a DispatchingObserver that holds the
                    // repository and that carousel item.
                    val source = if (item is CartPromoCarouselNetworkData) MappedSingle(
                        (repository.products as ProductRepository)
                            .loadProducts(item.productIds() ?: emptyList(), false),
                        DispatchingObserver(4, repository, item),
                        1
                    ) else null
                    if (source != null) sources.add(source)
                }
                // The sources keep the order of the carousels in the input and may be empty when
                // there are none.
                return ObservableFilter(6, sources, CommonFunctions.zipper)
            }

            // Kind 17 returns the holder and the promo list captured in an ActionDispatcher and
            // wrapped by RxHelpers.wrapAction with the label fromAction(...).
            17 -> {
                val promoObjects = input as List<*>
                val holder = target as CartPromoHolder
                return RxHelpers.wrapAction(
                    ActionDispatcher(
                        11,
                        holder,
                        promoObjects
                    ),
                    2,
                    "fromAction(...)"
                )
            }

            // Kind 18 maps a category hierarchy root into the mapped category and its promo
            // collection blocks.
            18 -> {
                val root = input as CategoryHierarchyRootNetworkData
                target as CatalogRepository
                val categoryData = root.category()
                val category = CategoryMapper.map(categoryData, 0)
                // Missing blocks give an empty block list. A missing block title or id, and a
                // missing item id, become empty strings. Item title, image, link and description
                // pass through as they arrive. Items keep their order inside each block.
                val blocks = root.blocks() ?: emptyList()
                val mappedBlocks = ArrayList<PromoCollectionBlock>()
                for (block in blocks) {
                    val title = block.title() ?: ""
                    val id = block.id() ?: ""
                    val visible = block.isVisible()
                    val promos = ArrayList<Promo>()
                    // items() is iterated directly, so each block is expected to supply a list of
                    // items.
                    for (item in block.items()) {
                        val itemId = item.id() ?: ""
                        promos.add(
                            Promo(
                                itemId,
                                item.title(),
                                item.image(),
                                item.link(),
                                item.description()
                            )
                        )
                    }
                    mappedBlocks.add(
                        PromoCollectionBlock(
                            visible,
                            title,
                            id,
                            promos
                        )
                    )
                }
                // Only non-null elements are copied. Every element added above is a freshly built
                // block, so the result holds the same blocks in the same order.
                val nonNullBlocks = ArrayList<PromoCollectionBlock>()
                for (element in mappedBlocks) {
                    element?.let {
                        nonNullBlocks.add(it)
                    }
                }
                return CategoryBlocks(
                    category,
                    nonNullBlocks
                )
            }

            // Kind 19 copies state and enabled from a stored record into a FeatureToggle. No other
            // field of the record is read.
            19 -> {
                val data = input as DatabaseData
                target as FeatureToggleMapper
                val state = data.state
                val enabled = data.enabled
                return FeatureToggle(
                    state,
                    enabled
                )
            }

            // Kind 20 passes the boolean input to the counter API fetch, maps the response with a
            // DispatchingLambda bound to the feed structure source, and wraps the result in
            // MappedSingle with the shared result mapper.
            20 -> {
                val refresh = input as Boolean
                val source = target as HomeFeedStructureSource
                val counters = Extensions.mapWith(
                    (source.counters as CounterApiHolder)
                        .api
                        .fetch(refresh),
                    DispatchingLambda(
                        source,
                        25
                    )
                )
                return MappedSingle(
                    counters,
                    CommonFunctions.resultMapper,
                    1
                )
            }

            // Kind 21 maps a survey response into the Survey2 widget model, splitting texts by
            // format and mapping both buttons through the repository's button mapper.
            21 -> {
                val survey = input as SurveyNetworkData
                val mapper = (target as SurveyRepository).mapper
                val id = survey.id()
                val title = survey.title()
                // The question and the description each come in one format. Only the matching
                // field of each pair is filled and the other stays null; for example, an HTML
                // question gives questionText null and questionHtml its value.
                val questionText = survey.question().let {
                    if (it.format() == TextNetworkData.Format.TEXT) it else null
                }?.value()
                val questionHtml = survey.question().let {
                    if (it.format() == TextNetworkData.Format.HTML) it else null
                }?.value()
                val descriptionText = survey.description().let {
                    if (it.format() == TextNetworkData.Format.TEXT) it else null
                }?.value()
                val descriptionHtml = survey.description().let {
                    if (it.format() == TextNetworkData.Format.HTML) it else null
                }?.value()
                val firstButtonData = survey.firstButton()
                val buttonMapper = mapper.buttonMapper
                val firstButton = buttonMapper.map(firstButtonData)
                val secondButton = buttonMapper.map(survey.secondButton())
                val link = survey.link()
                val itemType = survey.orderType()
                // The when lists OFFLINE and ONLINE with no else, so adding an ItemType constant
                // stops this from compiling until it is mapped.
                val orderType = when (itemType) {
                    ItemType.OFFLINE -> SurveyOrderType.OFFLINE
                    ItemType.ONLINE -> SurveyOrderType.ONLINE
                }
                return Survey2(
                    id,
                    title,
                    questionText,
                    questionHtml,
                    descriptionText,
                    descriptionHtml,
                    firstButton,
                    secondButton,
                    link,
                    orderType
                )
            }

            // Kind 22 copies the card id and each barcode's value and validity window into
            // DynamicBarcodeList, in response order. No barcode is filtered by date here.
            22 -> {
                val promo = input as PromoNetworkData
                target as BarcodeCardMapper
                val cardId = promo.cardId()
                val barcodes = ArrayList<DynamicBarcode>()
                for (item in promo.barcodes()) {
                    val value = item.value()
                    val validFrom = item.validFrom()
                    val validTo = item.validTo()
                    barcodes.add(
                        DynamicBarcode(
                            value,
                            validFrom,
                            validTo
                        )
                    )
                }
                return DynamicBarcodeList(
                    cardId,
                    barcodes
                )
            }

            // Kind 23 reads the storage from the repository when the branch runs, captures it with
            // the barcode list in an ActionDispatcher, and returns that wrapped as an action.
            23 -> {
                val barcodeList = input as DynamicBarcodeList
                val storage = (target as BarcodeRepository)
                    .storage
                return RxHelpers.wrapAction(
                    ActionDispatcher(
                        14,
                        storage,
                        barcodeList
                    ),
                    2,
                    "fromAction(...)"
                )
            }

            // Kind 24 maps each network level, in response order, into a LoyaltyLevel with a
            // formatted title, its status, an optional progress counter, an optional image and its
            // colour.
            24 -> {
                val data = input as CartPromoObjectsProcessor
                target as MapperBundle
                val levels = ArrayList<LoyaltyLevel>()

                for (level in data
                    .levels()) {
                    val titleData = level.title()

                    // The title goes through TextFormatter and is kept as CharSequence, not
                    // String, so the formatting it produces is preserved.
                    val title: CharSequence = TextFormatter
                        .format(titleData)

                    val name = level.name()
                    // The statuses map one to one by name, and the when has no else, so any status
                    // added to the network model must be mapped here before this compiles.
                    val status = when (level.status()) {
                        LevelNetworkData.Status.CURRENT -> LevelStatus.CURRENT
                        LevelNetworkData.Status.ARCHIVED -> LevelStatus.ARCHIVED
                        LevelNetworkData.Status.UNARCHIVED -> LevelStatus.UNARCHIVED
                        LevelNetworkData.Status.CONFIRMED -> LevelStatus.CONFIRMED
                        LevelNetworkData.Status.COMPLETED -> LevelStatus.COMPLETED
                    }
                    val progress = level.progress()

                    // A level without progress gets a null counter, and a level without an image
                    // gets a null image, so LoyaltyLevel accepts both as absent.
                    val counter = progress?.let {
                        Counter(
                            it.current(),
                            it.total()
                        )
                    }
                    val image = level.image()
                    val mappedImage = image?.let { ImageMapper.map(it) }

                    val color = level.color()
                    levels.add(
                        LoyaltyLevel(
                            title,
                            name,
                            status,
                            counter,
                            mappedImage,
                            color
                        )
                    )
                }
                return levels
            }

            // Kind 25 maps onboarding data into pages that carry parsed sizes and durations plus a
            // last-page flag, along with the shared header, button and skip texts.
            25 -> {
                val data = input as OnboardingNetworkData
                target as OnboardingRepository
                // The pages are sorted before mapping, so the last-page flag and the output order
                // follow the sorted order, not the response order.
                val sortedPages = data.pages()
                    .sortedWith(
                        IndexedComparator(
                            18
                        )
                    )
                val pages = ArrayList<OnboardingPage>()

                var index = 0
                for (page in sortedPages) {
                    val title = page.title()
                    val titleSize: String? = page.titleSize()
                    // Size strings that Extensions.parseIntOrNull cannot parse become null, and a
                    // missing size skips parsing altogether.
                    val titleSizeValue: Int? = titleSize?.let { Extensions.parseIntOrNull(it) }

                    val text = page.text()
                    val textSize = page.textSize()
                    val textSizeValue: Int? = textSize?.let { Extensions.parseIntOrNull(it) }

                    // A missing position defaults to 0, so several pages without a position all
                    // report 0.
                    val position = page.position() ?: 0
                    // isLast compares the running index with the page count. With three pages,
                    // only the third sorted page (index 2) is marked last.
                    val isLast = index == data.pages().size - 1
                    val image = page.image()
                    val duration: Int? = Extensions.parseIntOrNull(
                        page.duration()
                    )
                    // The button and skip texts come from the top-level data, so every page
                    // carries the same two texts as the Onboarding object itself.
                    val buttonText = data.buttonText()
                    val skipText = data.skipText()
                    val skippable = page.isSkippable()
                    pages.add(
                        OnboardingPage(
                            position,
                            titleSizeValue,
                            textSizeValue,
                            duration,
                            title,
                            text,
                            image,
                            buttonText,
                            skipText,
                            isLast,
                            skippable
                        )
                    )
                    index++
                }
                val title = data.header().title()
                val subtitle = data.header().subtitle()
                val buttonText = data.buttonText()
                val skipText = data.skipText()
                return Onboarding(
                    title,
                    subtitle,
                    buttonText,
                    skipText,
                    pages
                )
            }

            // Kind 26 maps a delivery order's id, its pickup and drop-off locations through
            // LocationMapper, and its duration, with a missing duration becoming 0.
            26 -> {
                val data = input as DeliveryOrderNetworkData
                target as LocationMapperHolder
                val id = data.order().id()
                val pickup = data.order().pickup()
                val pickupLocation = LocationMapper.map(pickup)
                val dropoffLocation = LocationMapper.map(
                    data.order()
                        .dropoff()
                )
                val duration: Int? = data.order()
                    .duration()
                val durationValue = duration ?: 0
                return DeliveryOrderInfo(
                    id,
                    pickupLocation,
                    dropoffLocation,
                    durationValue
                )
            }

            // Kind 27 maps order details into OnlineOrderDetails or OfflineOrderDetails depending
            // on the network subtype, filling missing values with defaults that differ between the
            // two.
            27 -> {
                val details = input as OrderDetailsNetworkData
                val repository = target as OrderHistoryRepositoryImpl
                if (details is OnlineOrderDetailsNetworkData) {
                    val online = details

                    val onlineMapper = repository.onlineMapper

                    val number = online.number()
                    val total = online.total()
                    // Every Price in this branch is built the same way, with only the amount set
                    // and the same trailing argument.
                    val totalPrice = Price(
                        total,
                        null,
                        null,
                        null,
                        null,
                        62
                    )
                    val originalTotal = online.originalTotal()
                    val originalTotalPrice = Price(
                        originalTotal,
                        null,
                        null,
                        null,
                        null,
                        62
                    )
                    val storeName = online.storeName()
                    val orderedAt = online.orderedAt()
                    val delivery = online.delivery()
                    val deliveryInfo = DeliveryInfoMapper
                        .map(delivery)
                    // A missing start or end of the delivery window becomes the time of mapping,
                    // so both bounds can equal the moment the order was mapped.
                    val deliveryFrom = online.deliveryFrom() ?: Date()
                    val deliveryTo = online.deliveryTo() ?: Date()
                    val address = online.address()
                    val orderAddress = OrderAddressMapper
                        .map(address)
                    val comment = online.comment()
                    val location = online.location()
                    // Coordinates exist only when the location and both latitude and longitude are
                    // present. A location with only one of the two values gives null.
                    val coordinates = if (location != null) {
                        val latitude = location.latitude()
                        val longitude = location.longitude()
                        if (latitude != null && longitude != null) Coordinates(
                            latitude,
                            longitude
                        ) else null
                    } else null
                    val deliveredAt = online.deliveredAt()
                    val itemsData = online.items()
                    // Missing items and changes become empty lists, while missing fields and
                    // payments stay null.
                    val items = itemsData?.map {
                        OrderItemMapper.map(it)
                    } ?: emptyList()
                    val changesData = online.changes()
                    val changes = changesData?.map {
                        OrderChangeMapper.map(it)
                    } ?: emptyList()
                    val fieldsData = online.fields()
                    val fields = fieldsData?.map {
                        OrderField(
                            it.name(),
                            it.value()
                        )
                    }
                    // Missing capability flags default to false, so an order that omits them
                    // allows none of cancel, repeat, rate, edit or pay.
                    val canCancel = online.canCancel() ?: false
                    val canRepeat = online.canRepeat() ?: false
                    val canRate = online.canRate() ?: false
                    val canEdit = online.canEdit() ?: false
                    val canPay = online.canPay() ?: false
                    val rating = online.rating()
                    val state = online.state()
                    val stateTitle = state.title()
                    // The state type is converted by enum constant name. A network name with no
                    // matching OrderStatusType makes valueOf throw IllegalArgumentException.
                    val stateType = OrderStatusType
                        .valueOf(state.type().name)
                    val orderStatus = OrderStatus(
                        stateTitle,
                        stateType
                    )
                    val itemsCount = online.itemsCount()
                    val paidTotal = online.paidTotal()
                    // The paid amount falls back to the order total when paidTotal is missing; for
                    // example, a total of 500 with no paidTotal gives a paid price of 500. A
                    // missing bonus total gives a null bonus price rather than zero.
                    val paidPrice = if (paidTotal != null) Price(
                        paidTotal.toDouble(),
                        null,
                        null,
                        null,
                        null,
                        62
                    )
                    else Price(
                        online.total(),
                        null,
                        null,
                        null,
                        null,
                        62
                    )
                    val bonusTotal = online.bonusTotal()
                    val bonusPrice = bonusTotal?.let {
                        Price(
                            it.toDouble(),
                            null,
                            null,
                            null,
                            null,
                            62
                        )
                    }
                    val productsData = online.products()
                    val defaultCount = 0
                    val productMapper = onlineMapper.productMapper
                    // Products and replacements are mapped with a count of 0 through the same
                    // product mapper. Missing product or replacement lists become empty.
                    val products = productsData?.map {
                        productMapper.map(it, defaultCount)
                    } ?: emptyList()
                    val replacedData = online.replacedProducts()
                    val replaced = replacedData?.map {
                        productMapper.map(it, defaultCount)
                    }
                    val replacedEntries = replaced ?: emptyList()
                    // Replacements whose id is not among the ordered products yet
                    val missingEntries = ArrayList<CartEntry>()
                    // A replacement is appended only if its id is not among the ordered products.
                    // For example, products with ids 1 and 2 and replacements with ids 2 and 3
                    // give 1, 2, 3. Replacements are not checked against each other, so two with
                    // id 3 are both appended.
                    for (entry in replacedEntries) {
                        val alreadyPresent =
                            products.any { it.id == entry.id }
                        if (!alreadyPresent) missingEntries.add(entry)
                    }
                    val allEntries = products + missingEntries

                    val updatedAt = online.updatedAt()
                    val packagesCount = online.packagesCount()
                    val createdAt = online.createdAt()
                    val paymentType = online.paymentType()
                    val paymentStatus = online.paymentStatus()
                    val paymentTitle = online.paymentTitle()
                    val cardNumber = online.cardNumber()
                    val paymentsData = online.payments()
                    val payments = paymentsData?.map {
                        PaymentDetailsMapper.map(it)
                    }
                    val bonusEarned = online.bonusEarned()
                    val bonusSpent = online.bonusSpent()
                    val receiptUrl = online.receiptUrl()
                    val courierName = online.courierName()
                    val courierArrival = online.courierArrival()
                    val courierRating = online.courierRating()
                    val courierPhone = online.courierPhone()
                    val trackingUrl = online.trackingUrl()
                    val storeId = online.storeId()
                    val deliveryPrice = online.deliveryPrice()
                    // The arguments are positional and many share a type, so their order must
                    // match the OnlineOrderDetails constructor exactly. The entries passed here
                    // are allEntries, which the deduplicated copies replace at the end.
                    val orderDetails = OnlineOrderDetails(
                        number,
                        orderedAt,
                        deliveryInfo,
                        deliveryFrom,
                        deliveryTo,
                        orderAddress,
                        comment,
                        coordinates,
                        deliveredAt,
                        canCancel,
                        canRepeat,
                        canRate,
                        canEdit,
                        canPay,
                        rating,
                        orderStatus,
                        itemsCount,
                        paidPrice,
                        allEntries,
                        updatedAt,
                        packagesCount,
                        storeName,
                        createdAt,
                        paymentType,
                        paymentStatus,
                        paymentTitle,
                        cardNumber,
                        totalPrice,
                        originalTotalPrice,
                        bonusPrice,
                        items,
                        changes,
                        fields,
                        deliveryPrice,
                        payments,
                        bonusEarned,
                        bonusSpent,
                        receiptUrl,
                        storeId,
                        courierArrival,
                        courierRating,
                        courierPhone,
                        courierName,
                        trackingUrl
                    )
                    // Each entry in the built details, and its product, is re-created through
                    // copyWith with fixed arguments before deduplication. This is the list that
                    // the unique filter below works on.
                    val copiedEntries = (orderDetails.entries as List<CartEntry>).map { entry ->
                        val product = entry.product as ProductShort

                        CartEntry.copyWith(
                            entry,
                            0,
                            0,
                            false,
                            null,
                            ProductShort.copyWith(product, null, 0, 0, false, 0, null, null, false, -33554433, 1),
                            null,
                            535822335
                        )
                    }
                    // Keeps the first entry for each product code and unit
                    val seenKeys = HashSet<String>()
                    val uniqueEntries = ArrayList<CartEntry>()
                    // The key joins the product code and unit, with a missing unit counting as
                    // empty. For example, code A1 with unit kg gives key A1kg, and any later entry
                    // with that key is dropped, so the first-seen order is kept.
                    for (entry in copiedEntries) {
                        val code = entry.product.code
                        val unit = entry.product.unit() ?: ""
                        if (seenKeys.add(code + unit)) uniqueEntries.add(entry)
                    }
                    // withEntries supplies the deduplicated list in place of the entries built
                    // above.
                    return OnlineOrderDetails.withEntries(orderDetails, uniqueEntries)
                } else {
                    // Any subtype other than online or offline throws AvRepositoryException with
                    // code 2. The message carries the repository class's simple name.
                    if (details !is OfflineOrderDetailsNetworkData) {
                        val message =
                            "Unknown order type " + OrderHistoryRepositoryImpl::class.java
                                .simpleName
                        throw AvRepositoryException(2, message)
                    }
                    val offline = details

                    val number = offline.number()
                    val total = offline.total()
                    val totalPrice = Price(
                        total,
                        null,
                        null,
                        null,
                        null,
                        62
                    )
                    val originalTotal = offline.originalTotal()
                    val originalTotalPrice = Price(
                        originalTotal,
                        null,
                        null,
                        null,
                        null,
                        62
                    )
                    val storeName = offline.storeName()
                    val createdAtData = offline.createdAt()
                    // Offline orders fill gaps differently. A missing creation time becomes now. A
                    // missing payment type, payment title or card number becomes an empty string,
                    // and a missing payment status becomes 0. storeId stays nullable.
                    val createdAt = createdAtData ?: Date()
                    val paymentType = offline.paymentType() ?: ""

                    // As with online orders, missing items and changes become empty lists, while
                    // missing fields and payments stay null.
                    val items = offline.items()?.map {
                        OrderItemMapper.map(it)
                    } ?: emptyList()

                    val changes = offline.changes()?.map {
                        OrderChangeMapper.map(it)
                    } ?: emptyList()

                    val fields = offline.fields()?.map {
                        OrderField(
                            it.name(),
                            it.value()
                        )
                    }

                    val paymentStatusData: Int? = offline.paymentStatus()
                    val paymentStatus = paymentStatusData ?: 0

                    val paymentTitle = offline.paymentTitle() ?: ""

                    val cardNumber = offline.cardNumber() ?: ""
                    val storeId: Int? =
                        offline.storeId()

                    val payments = offline.payments()?.map {
                        PaymentDetailsMapper.map(it)
                    }

                    val bonusEarned = offline.bonusEarned()
                    val bonusSpent = offline.bonusSpent()
                    val receiptUrl = offline.receiptUrl()
                    val deliveryPrice = offline.deliveryPrice()

                    return OfflineOrderDetails(
                        number,
                        storeName,
                        createdAt,
                        paymentType,
                        paymentStatus,
                        paymentTitle,
                        cardNumber,
                        totalPrice,
                        originalTotalPrice,
                        storeId,
                        items,
                        changes,
                        fields,
                        deliveryPrice,
                        payments,
                        bonusEarned,
                        bonusSpent,
                        receiptUrl
                    )
                }
            }

            // Each emission requests the unpaid order from the repository again. A FusedSource
            // result is returned through fused() directly; any other source is wrapped in a
            // SingleStream.
            28 -> {
                (input as Number).toLong()
                val pending = (target as UnpaidOrderRepositoryImpl)
                    .unpaidOrder()
                return if (pending is FusedSource) pending.fused() else SingleStream(
                    pending, 3
                )
            }

            else -> {
                // Reached for every kind not listed above, negative values included. Each button
                // is mapped only when present, a deep link becomes a DEEP_LINK Link with its url,
                // and any missing piece stays null in InstantPayDialogs.
                val dialogs = input as InstantPayDialogsNetworkData
                val mapper = target as ButtonModelMapper
                val confirmButton = dialogs.confirmButton()
                val confirmModel = if (confirmButton != null) mapper.map(confirmButton) else null
                val cancelButton = dialogs.cancelButton()
                val cancelModel = if (cancelButton != null) mapper.map(cancelButton) else null
                val deepLink = dialogs.deepLink()
                val link = if (deepLink != null) {
                    val url = deepLink.url()
                    Link(
                        url,
                        LinkType.DEEP_LINK
                    )
                } else null
                return InstantPayDialogs(
                    confirmModel,
                    cancelModel,
                    link
                )
            }
        }
    }
}
