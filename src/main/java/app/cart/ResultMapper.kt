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
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import delivery4.DeliveryTimeSourceUnavailable
import delivery4.DeliveryType
import delivery4.QuickDelivery2
import delivery4.SpecialOrder
import delivery4.SpecialOrderDelivery
import delivery4.TimeSlotDelivery
import io.reactivex.rxjava3.functions.Function
import location.Coordinates
import ru.av.feature.seltafen.presentation.RequestLocation as LocationRequest
import ru.av.feature.seltafen.presentation.LocationViewModelDelegateImpl as LocationStore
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
) : Function<Any?, Any?> {

    /**
     * This constructor always selects kind 8, so a store-select view model is only used for the
     * special-order delivery branch.
     */
    constructor(source: StoreSelectViewModel, flag: Boolean) : this(source, flag, 8)

    /**
     * Each kind expects its own source and input types, and the unchecked casts throw
     * ClassCastException when they don't match. Any kind outside 0 to 8 falls through to the
     * Regions branch at the bottom.
     */
    override fun apply(o1: Any?): Any? = when (kind) {
        // The cart's mapping moved into CartMappers.map.
        0 -> (source as CartStore).cartMapper.map(o1 as CartNetworkData, flag)

        1 -> run {
            // The flag is passed as the age-check requirement. The product mapper is built once
            // per emission and then applied to every product.
            val t = o1 as Pair<List<ProductShort>, DeliveryType>
            val productMapper = (source as ProductRepository).productShortMapper.map(
                ProductShortMapperParam(
                    deliveryType = t.second,
                    isAgecheckRequired = flag,
                ),
                null
            )
            t.first.map { productMapper.invoke(it) }
        }

        2 -> run {
            // When the box holds answers they are emitted directly and nothing is loaded. An empty
            // box falls back to loadUserSource with the flag.
            val t = o1 as ValueBox<List<ProfileAnswer>>
            val r = source as UserProfileRepository
            (t.value?.let { Flowable.just(it) } ?: r.loadUserSource(flag).toFlowable())
        }

        3 -> run {
            val t = o1 as FavoritesInfo
            // The map is copied so the incoming FavoritesInfo is left unchanged. The entry keyed
            // by source is added or overwritten with the flag.
            val favorites = t.favoritesMap.toMutableMap()
            favorites[source as String] = flag
            t.copy(favoritesMap = favorites)
        }

        4 -> run {
            val t = o1 as Boolean
            val b = flag
            val p = (source as BorderDecoration).userProfileRepository
            val repository = p as UserProfileRepository
            // False input loads the user addresses and true input loads the profile status. Both
            // calls also pass the flag.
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
            // Arguments go in the order flag, then input.
            val r3 = r2.updateConfirm18Plus(r, t)
            r3
        }

        6 -> run {
            val t = o1 as Map<ProfileQuestion, ProfileAnswer?>
            // This cast only checks the source type, and nothing from it is used afterwards.
            source as CheckProfileQuestionnaireRequiredUseCase
            val r = flag
            // An empty map yields false.
            val s = t.entries
            // Whether some question is still unanswered (only required ones count when the flag is set)
            val any = s.any { item ->
                val key: ProfileQuestion = item.key
                val value: ProfileAnswer? = item.value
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
            val data = (o as? Data<*>)
            val payload = data?.payload as? ProductsPayload
            // Only a Data state can supply the collection name from its payload. Every other state
            // uses the screen arguments, and then an empty string.
            val collectionName = payload?.collectionName
                ?: c.screenArguments.collectionName
                ?: ""
            // Empty, InitialLoading and PagingError pass through as they are. The states that
            // carry products are rebuilt as card UI models and keep their key and payload, and
            // PageError also keeps its error.
            val result = when (o) {
                is Empty -> o
                InitialLoading -> o
                is PagingError -> o
                is Refreshing<*> -> {
                    // Products with the same name all get the position of the first match. For
                    // example, names A, B, A give positions 0, 1, 0.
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

            // When the flag is set, the region is applied first and the original delivery is
            // emitted afterwards. Otherwise the delivery is emitted at once.
            val single: Single<SpecialOrderDelivery> = if (flag) {
                (source as StoreSelectViewModel).setRegionUseCase
                    .execute(t.region)
                    .f(Single.just(t))
            } else {
                Single.just(t)
            }

            single
        }

        else -> run {
            o1 as Regions
            val selectedRegion = o1.currentRegion
            val mainFeedViewModel = source as MainFeedViewModel
            // The selected region is stored for every emission, but the prompt and location logic
            // only run for the default region.
            mainFeedViewModel.selectedRegion = selectedRegion

            if (o1.isDefaultRegion) {
                // Without the flag, the first prompt is sent and then marked as shown. With the
                // flag, a location request goes to the location store instead.
                if (!flag) {
                    mainFeedViewModel.sendEffect(MainFeedEffect.FIRST_PROMPT)
                    mainFeedViewModel.isFirstPromptShown = true
                } else {
                    (mainFeedViewModel.locationViewModelDelegate as LocationStore)
                        .handle(LocationRequest())
                }
            }
            Unit
        }
    }
}
