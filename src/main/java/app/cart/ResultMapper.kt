/*
 * Turns one input into one output for several unrelated streams: the constructor's kind picks a
 * branch of apply, and each branch casts both source and the input to the types that branch
 * expects. The same flag feeds every branch, but each branch uses it differently, for example as
 * an age-check switch, a favorite's new value or a region-update switch. Most branches are pure
 * mappings. Branches 2, 4, 5 and 8 return what a repository or use case gives back. The last
 * branch writes into a MainFeedViewModel and may send it an effect. If kind does not match the
 * source or input types, the cast fails at runtime.
 */
package app.cart

import app.analytics.EventScreen
import app.cart.mapping.CartMappers
import app.cart.network.AreaType
import app.cart.network.CartNetworkData
import app.cart3.Cart
import app.main.actions.MainFeedEffect
import app.main.actions.MainFeedViewModel
import app.memory.ProductRepository
import app.paging.Complete
import app.paging.Data
import app.paging.Empty
import app.paging.InitialLoading
import app.paging.LoadingState
import app.paging.PageError
import app.paging.PageLoading
import app.paging.PagingError
import app.paging.PagingParams
import app.paging.Refreshing
import app.pickup.UserProfileRepository
import app.product.FavoritesInfo
import app.product.ProductsPayload
import app.productlist2.ProductListBasePresenter
import app.rx.operators.ValueBox
import app.storeselect.StoreSelectViewModel
import app.theme.mapping.SplashRepository
import address.Regions
import analytics.params2.CartEntryEventParams
import bh.e_2
import bh.t_2
import delivery4.DeliveryTimeSourceUnavailable
import delivery4.DeliveryType
import delivery4.QuickDelivery2
import delivery4.SpecialOrder
import delivery4.SpecialOrderDelivery
import delivery4.TimeSlotDelivery
import eh.i_2
import location.Coordinates
import od0.LocationRequest
import od0.LocationStore
import ph.BorderDecoration
import productmapping.ProductShortMapperParam
import product.ui.ProductCardWrapperUiModel
import profile2.ProfileAnswer
import profile2.ProfileQuestion
import profile4.AuthSettingsUseCase
import t30.CheckProfileQuestionnaireRequiredUseCase
import tp.CompositePrice

/**
 * Mapping function shared by several streams; [kind] selects which mapping is applied.
 */
class ResultMapper(
    val source: Any,
    val flag: Boolean,
    val kind: Int,
) : i_2<Any?, Any?> {

    /**
     * Fixes kind at 8, so this mapper always takes the special-order branch and source must be a
     * StoreSelectViewModel.
     */
    constructor(source: StoreSelectViewModel, flag: Boolean) : this(source, flag, 8)

    /**
     * The result type is Any?, so each caller must already know what its kind's branch returns: a
     * Cart, a list, a stream, a Boolean, a LoadingState or Unit.
     */
    override fun apply(o1: Any?): Any? = when (kind) {
        0 -> run {
            val t = o1 as CartNetworkData
            // This local shadows the source property, so the rest of branch 0 sees the CartStore
            // cast rather than Any.
            val source = source as CartStore

            val mapper: CartMappers = source.cartMapper

            // Regular entries come first and stamp entries after them, so the order of cartEntries
            // follows that concatenation; the mapper's second argument is always null here.
            val cartEntries = t.entries.plus(t.stampEntries).map { cartNetworkEntry ->
                mapper.cartEntryMapper.map(cartNetworkEntry, null)
            }

            val priceMapper = mapper.priceMapper

            // Only the subtotal carries the undiscounted total as the second part of
            // CompositePrice; the other prices pass null there.
            val subTotalPrice =
                priceMapper.map(CompositePrice(t.subTotalPrice, t.totalPriceWithoutDiscount))
            val deliveryCost = priceMapper.map(CompositePrice(t.deliveryCost, null))
            // A missing discount stays null instead of being mapped to a zero price; the same
            // holds for totalPriceWithoutDiscount and totalStampsDiscount below.
            val discount =
                t.discount?.let { priceMapper.map(CompositePrice(it, null)) }

            // Missing ordering information becomes an empty list, so Cart never receives null for
            // it.
            val orderingInformation =
                t.orderingInformation?.map { info ->
                    mapper.orderingInformationMapper.map(info)
                } ?: emptyList()

            val totalPriceWithoutDiscount = t.totalPriceWithoutDiscount?.let {
                priceMapper.map(CompositePrice(it, null))
            }

            val deliveryTypeMapper = mapper.selectedDeliveryTypeMapper
            // A null area type means no delivery time source; since the when has no else, its
            // branches must cover every AreaType case.
            val deliveryType: DeliveryType = when (t.areaType) {
                null -> DeliveryTimeSourceUnavailable

                AreaType.QUICK -> {
                    // When area is null, the id, description and coordinates become null and the
                    // address becomes an empty string.
                    val areaId = t.area?.id
                    val address = t.area?.address ?: ""
                    val coordinates = t.area?.let { Coordinates(it.latitude, it.longitude) }
                    // Quick delivery falls back to 60 minutes when the cart has no delivery time
                    val deliveryTime = t.deliveryTimeMinutes ?: 60
                    val description = t.area?.description
                    // The flag is passed straight into QuickDelivery2 as its last argument.
                    QuickDelivery2(areaId, description, address, coordinates, deliveryTime, flag)
                }

                AreaType.TIME_SLOT -> {
                    val areaId = t.area?.id
                    val address = t.area?.address ?: ""
                    val coordinates = t.area?.let { Coordinates(it.latitude, it.longitude) }
                    // The time-slot mapper receives the whole network cart, not just the area.
                    val timeSlot = deliveryTypeMapper.timeSlotMapper.map(t)
                    val description = t.area?.description
                    TimeSlotDelivery(areaId, description, address, coordinates, timeSlot)
                }

                // Both special-order area types produce the same SpecialOrder, which carries a
                // title but no area id.
                AreaType.SPECIAL_ORDER, AreaType.SPECIAL_ORDER_PICKUP -> {
                    val address = t.area?.address ?: ""
                    val title = t.area?.title
                    val coordinates = t.area?.let { Coordinates(it.latitude, it.longitude) }
                    val timeSlot = deliveryTypeMapper.timeSlotMapper.map(t)
                    val description = t.area?.description
                    SpecialOrder(address, description, title, coordinates, timeSlot)
                }
            }

            val totalStamps: Int? = t.totalStamps

            val totalStampsDiscount = t.totalStampsDiscount?.let {
                priceMapper.map(CompositePrice(it, null))
            }

            // Null features are dropped before mapping, so one null in the network list does not
            // reach orderFeaturesMapper.
            val orderFeatures =
                t.orderFeatures.filterNotNull().map { mapper.orderFeaturesMapper.map(it) }


            // Every cart built here is marked as loaded and as neither ordering nor successfully
            // ordered.
            Cart(
                cartEntries,
                subTotalPrice,
                deliveryCost,
                discount,
                totalStamps,
                totalStampsDiscount,
                totalPriceWithoutDiscount,
                orderingInformation,
                isOrdering = false,
                isOrderSuccess = false,
                isCartLoaded = true,
                selectedDeliveryType = deliveryType,
                orderFeatures = orderFeatures
            )
        }

        1 -> run {
            // The generic cast is unchecked, so a wrong element type only fails later, when a
            // product is mapped.
            val t = o1 as Pair<List<ProductShort>, DeliveryType>
            // The mapper is built once per emission from the delivery type and the flag (as the
            // age-check switch); it returns a function that is then applied to each product.
            val productMapper = (source as ProductRepository).productShortMapper.map(
                ProductShortMapperParam(
                    deliveryType = t.second,
                    isAgecheckRequired = flag,
                ),
                null
            )
            // The output keeps the input's order, one result per product.
            t.first.map { productMapper.invoke(it) }
        }

        2 -> run {
            // A boxed value that is present is wrapped with e_2.E; an empty box falls back to
            // loading from the repository with the flag, turned into a Flowable.
            val t = o1 as ValueBox<List<ProfileAnswer>>
            val r = source as UserProfileRepository
            (t.value?.let { e_2.E(it) } ?: r.loadUserSource(flag).toFlowable())
        }

        3 -> run {
            val t = o1 as FavoritesInfo
            // Copying into a new mutable map leaves the incoming FavoritesInfo unchanged.
            val favorites = t.favoritesMap.toMutableMap()
            // The key is source cast to String, and the flag adds or overwrites its entry: with
            // {"a": false}, source "a" and flag true, the map becomes {"a": true}.
            favorites[source as String] = flag
            t.copy(favoritesMap = favorites)
        }

        4 -> run {
            val t = o1 as Boolean
            val b = flag
            val p = (source as BorderDecoration).userProfileRepository
            val repository = p as UserProfileRepository
            // Input false asks for user addresses with the flag; input true asks for profile
            // status with the flag and true. Both calls are given an empty list through u.
            val all = if (!t) {
                repository.getUserAddresses(b).u(
                    listOf()
                )
            } else {
                repository.getProfileStatus(b, t).u(
                    listOf()
                )
            }
            all
        }

        5 -> run {
            val t = o1 as Boolean
            val r = flag
            val p = (source as AuthSettingsUseCase).userSettingsRepository
            val r2 = p as SplashRepository
            // The flag is the first argument and the stream's Boolean the second, so swapping them
            // changes which value goes into which parameter.
            val r3 = r2.updateConfirm18Plus(r, t)
            r3
        }

        6 -> run {
            val t = o1 as Map<ProfileQuestion, ProfileAnswer?>
            source as CheckProfileQuestionnaireRequiredUseCase
            val r = flag
            val s = t.entries
            // Whether some question is still unanswered (only required ones count when the flag is set)
            val any = s.any { item ->
                val key: ProfileQuestion = item.key
                val value: ProfileAnswer? = item.value
                // With {required Q1 → null, optional Q2 → null} the result is true for either
                // flag. With only {optional Q2 → null} it is false when the flag is set and true
                // otherwise. An empty map always gives false.
                if (r) {
                    value == null && key.isRequired
                } else {
                    value == null
                }
            }
            any
        }

        7 -> run {
            val o = o1 as LoadingState<*>
            val c = (source as ProductListBasePresenter)
            // Only a Data state can supply the collection name from its payload; every other state
            // falls back to the screen arguments and then to an empty string.
            val data = (o as? Data<*>)
            val payload = data?.payload as? ProductsPayload
            val collectionName = payload?.collectionName
                ?: c.screenArguments.collectionName
                ?: ""
            // Empty, InitialLoading and PagingError pass through unchanged; every other state is
            // rebuilt with its product list turned into card wrappers.
            val result = when (o) {
                is Empty -> o
                InitialLoading -> o
                is PagingError -> o
                is Refreshing<*> -> {
                    // blockVertical is the first index with the same name, so products with
                    // duplicate names share an index: names [A, B, A] give 0, 1, 0.
                    val products = o.data as List<ProductShort>
                    Refreshing(
                        products.map { product ->
                            products
                                .indexOfFirst { it.name == product.name }
                                .let { index ->
                                    c.productShortToProductCardUiModel.toUiModel(
                                        isAgeCheckRequired = flag,
                                        product = product,
                                        eventParams = CartEntryEventParams(
                                            screen = EventScreen.SPECIAL_COLLECTION.screenName,
                                            block = "SpecialCollection",
                                            blockSectionItem = collectionName,
                                            blockVertical = index,
                                        ),
                                        false,
                                    )
                                }
                        }.map {
                            ProductCardWrapperUiModel(
                                it
                            )
                        },
                        o.payload as? ProductsPayload
                    )
                }

                is PageLoading<*> -> {
                    val products = o.data as List<ProductShort>
                    // PageLoading keeps its current paging key, cast to PagingParams, next to the
                    // mapped products.
                    PageLoading(
                        o.currentKey as PagingParams,
                        products.map { product ->
                            products
                                .indexOfFirst { it.name == product.name }
                                .let { index ->
                                    c.productShortToProductCardUiModel.toUiModel(
                                        isAgeCheckRequired = flag,
                                        product = product,
                                        eventParams = CartEntryEventParams(
                                            screen = EventScreen.SPECIAL_COLLECTION.screenName,
                                            block = "SpecialCollection",
                                            blockSectionItem = collectionName,
                                            blockVertical = index,
                                        ),
                                        false,
                                    )
                                }
                        }
                            .map {
                                ProductCardWrapperUiModel(
                                    it
                                )
                            },
                        o.payload as? ProductsPayload
                    )
                }

                is PageError<*> -> {
                    val products = o.data as List<ProductShort>
                    // PageError keeps both its paging key and its original error, so only the
                    // products are changed.
                    PageError(
                        o.currentKey as PagingParams,
                        products.map { product ->
                            products
                                .indexOfFirst { it.name == product.name }
                                .let { index ->
                                    c.productShortToProductCardUiModel.toUiModel(
                                        isAgeCheckRequired = flag,
                                        product = product,
                                        eventParams = CartEntryEventParams(
                                            screen = EventScreen.SPECIAL_COLLECTION.screenName,
                                            block = "SpecialCollection",
                                            blockSectionItem = collectionName,
                                            blockVertical = index,
                                        ),
                                        false,
                                    )
                                }
                        }.map {
                            ProductCardWrapperUiModel(
                                it
                            )
                        },
                        o.payload as? ProductsPayload,
                        o.error
                    )
                }

                is Data<*> -> {
                    val products = o.data as List<ProductShort>
                    // Data is rebuilt the same way as PageLoading, with the same key and payload
                    // handling.
                    Data(
                        o.currentKey as PagingParams,
                        products.map { product ->
                            products
                                .indexOfFirst { it.name == product.name }
                                .let { index ->
                                    c.productShortToProductCardUiModel.toUiModel(
                                        isAgeCheckRequired = flag,
                                        product = product,
                                        eventParams = CartEntryEventParams(
                                            screen = EventScreen.SPECIAL_COLLECTION.screenName,
                                            block = "SpecialCollection",
                                            blockSectionItem = collectionName,
                                            blockVertical = index,
                                        ),
                                        false,
                                    )
                                }
                        }
                            .map { ProductCardWrapperUiModel(it) },
                        o.payload as? ProductsPayload
                    )
                }

                is Complete<*> -> {
                    val products = o.data as List<ProductShort>
                    // Complete has no paging key, so only the mapped products and the payload are
                    // passed.
                    Complete(
                        products.map { product ->
                            products
                                .indexOfFirst { it.name == product.name }
                                .let { index ->
                                    c.productShortToProductCardUiModel.toUiModel(
                                        isAgeCheckRequired = flag,
                                        product = product,
                                        eventParams =
                                        CartEntryEventParams(
                                            screen = EventScreen.SPECIAL_COLLECTION.screenName,
                                            block = "SpecialCollection",
                                            blockSectionItem = collectionName,
                                            blockVertical = index,
                                        ),
                                        false,
                                    )
                                }
                        }.map { ProductCardWrapperUiModel(it) },
                        payload = o.payload as? ProductsPayload
                    )
                }
            }

            result
        }

        8 -> run {
            val t = o1 as SpecialOrderDelivery

            // When the flag is set, the region use case runs on the delivery's region and is
            // chained with f to t_2.g(t); otherwise t_2.g(t) is returned directly and the region
            // is left alone.
            val single: t_2<SpecialOrderDelivery> = if (flag) {
                (source as StoreSelectViewModel).setRegionUseCase
                    .execute(t.region)
                    .f(t_2.g(t))
            } else {
                t_2.g(t)
            }

            single
        }

        else -> run {
            // This bare cast smart-casts o1, so the lines below can use it as Regions.
            o1 as Regions
            val selectedRegion = o1.currentRegion
            val mainFeedViewModel = source as MainFeedViewModel
            // The current region is stored for every input, whether or not it is the default one.
            mainFeedViewModel.selectedRegion = selectedRegion

            // Only the default region leads to more action; any other region is just recorded.
            if (o1.isDefaultRegion) {
                // Without the flag, the first prompt is sent and marked as shown; with the flag, a
                // location request goes to the location delegate instead.
                if (!flag) {
                    mainFeedViewModel.sendEffect(MainFeedEffect.FIRST_PROMPT)
                    mainFeedViewModel.isFirstPromptShown = true
                } else {
                    (mainFeedViewModel.locationViewModelDelegate as LocationStore)
                        .handle(LocationRequest())
                }
            }
            // This branch exists for its side effects, so it returns Unit.
            Unit
        }
    }
}
