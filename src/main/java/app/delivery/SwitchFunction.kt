/*
 * Maps values for many unrelated features through one function object: the selector given at
 * construction picks which branch of apply runs, and context carries the dependency that branch
 * needs. Branches cast the value and, where they need it, the context to their own types, so a
 * selector must be paired with a context of the type its branch expects. Some branches build
 * further SwitchFunction instances with other selectors to finish their work on a later value, as
 * case 12 does with 17 and case 16 with 15. Case 3 reduces paging actions into paging states while
 * sending LoadPageEffect requests, and case 2 turns a loaded page into the PageLoaded action that
 * case 3 reduces.
 */
package app.delivery

import actions.SaveSessionAction
import app.addresses.model.AddressUiModel
import addresslist.AddressItem
import appinfo.AppVersion
import bonuscart.BonusCartRepositoryImpl
import bonusorder.BonusCartOrderDetailsInteractor
import callables.RegionCallable
import cards.Card
import cardsdomain.GetFirstCardUseCase
import app.cart3.Cart
import cartdata.CartRepositoryImpl
import deliverytype.DeliveryTypeRepository
import combiners.Combiners
import app.loyalty3.ContentDetails
import content.ProductsContent
import contentproducts.ContentProductsLoader
import contentproducts.ContentProductsMapper
import contentpromo.PromoContentLoader
import dates.DateKeyFormatter
import fallback.CachedDataInteractor
import files.FileEntry
import files.FileStorage
import grpcauth.GrpcFlowableCall
import grpcmapping.ProfileAnswersRepositoryImpl
import grpcmapping.ResponseFunction
import holders.DependencyHolder
import home.HomeFeedCombiner
import home.HomeFeedInteractor
import interactors.CartOrderDetailsInteractor
import interactors.StaticMappers
import app.error3.Logger2
import loyalty.LoyaltyFunction
import loyalty.LoyaltyRepositoryImpl
import loyalty.SortComparator
import optional.Optional
import app.order3.OnlineOrderDetails
import app.order3.OrderDetails
import garrevik.CommentToOrderFeature
import garrevik.CommunicationMethodOrderFeature
import app.order.feature.EarlyDeliveryTimeOrderFeature
import app.order.feature.EntryOrderFeature
import app.order.feature.OrderFeature
import app.order.feature.PassIsRequiredOrderFeature
import app.order.feature.ReplacementActionOrderFeature
import app.ui.model2.AdditionalOptionUiModel
import app.ui.model2.CommentToOrderUiModel
import app.ui.model2.CommunicationMethodUiModel
import app.ui.model2.EarlyDeliveryTimeUiModel
import orderfeaturesui.EntryOptionUiModel
import app.ui.model2.OptionUiModel
import app.ui.model2.OptionsItemUiModel
import app.ui.model2.PassIsRequiredItemUiModel
import app.ui.model2.ReplacementActionsItemUiModel
import orderflow.OnlineOrderCartMapper
import orderflow.OrderFallback
import orderflow.OrderStatusInteractor
import orderinfo.OrderDetailsInteractor
import orderoptions.OrderOptionsState
import app.dispatch3.OrderOptionsViewModel
import app.order.DeliveryType
import app.order.Order
import orders.OrderInfo
import orders.OrderState
import app.order.OrderType
import ordersyncimpl.OrderSyncImpl
import ordertracking.ActiveOrderStatus
import ordertracking.OrderGeo
import app.order.OrderStatus
import app.paging.Complete
import paging.EffectConsumer
import app.paging.Empty
import paging.HasMore
import app.paging.InitialLoading
import paging.Load
import paging.LoadError
import app.paging.LoadNextPage
import paging.LoadPageEffect
import paging.LoadingNextPage
import paging.NextPageError
import paging.PageFailed
import paging.PageKey
import app.paging.PageLoaded
import paging.PagingAction
import paging.PagingState
import paging.PagingStore
import app.paging.Refresh
import app.paging.Refreshing
import product.LabelType
import product.StockStatus
import product.UnavailableProduct
import recommendations.RecommendationsInteractor
import recommendationsdata.RecommendationsRepositoryImpl
import recommendationsdata.RecommendationsRequest
import regionselection.RegionSelectionInteractor
import results.ResultMappers
import retry.RetryPolicy
import rxext.SingleExt
import session.SessionIdSaver
import session.SessionInteractor
import sessionactions.SaveIdAction
import storage.LocalStorage
import storage.StorageAction
import app.store.Store
import stores.StoreLoader
import stores.StoresRepositoryImpl
import survey.ProfileSurveyInteractor
import survey.SaveSurveyAnswers
import surveysteps.ProgressStep
import surveysteps.SurveyAnswer
import surveysteps.SurveyItem
import surveysteps.SurveyQuestion
import app.ui.args.TagViewUiModel
import tasks.TaskFunction
import app.user.model.UserProfile
import utils.ColorUtils
import utils.ListFormatter
import widgetloading.WidgetLoader
import widgets.WidgetRequest
import widgetsdata.RegionRepositoryImpl
import widgetsdata.WidgetFetcher
import widgetsdata.WidgetsRepositoryImpl

import ru.av.domain.entities.exception.AvDomainException
import ru.av.domain.entities.exception.RegionNotMatchException
import ru.av.vkusomania.R

// One function object for many mappings; the selector picks the mapping applied to the input.
class SwitchFunction(context: Any, selector: Int) : eh.i_2<Any, Any> {

    /**
     * Fixed at construction. apply, resolveDetails and mapOrderDetails all switch on it, and any
     * value apply does not list falls through to the address mapping at the end.
     */
    @JvmField
    val selector: Int = selector

    /**
     * Untyped dependency that each branch casts to the type it expects. A context that does not
     * match the selector fails with ClassCastException at that cast.
     */
    @JvmField
    val context: Any = context

    /**
     * Shared by selectors 9 and 22. Selector 9 reads the products repository from a
     * ContentProductsLoader and passes 0 to the mapper; every other selector reads it from a
     * PromoContentLoader and passes 1. Details whose content is not ProductsContent are passed on
     * unchanged.
     */
    fun resolveDetails(details: ContentDetails) = when (selector) {
        9 -> {
            // A safe cast, so content of another type yields null and takes the elvis fallback
            // instead of throwing.
            val productsContent = details.content as? ProductsContent
            productsContent?.let {
                kh.e0_2(
                    (context as ContentProductsLoader).productsRepository.products(it.productsQuery),
                    ContentProductsMapper(details, it, 0),
                    1
                )
            } ?: bh.e_2.E(details)
        }
        else -> {
            val productsContent = details.content as? ProductsContent
            productsContent?.let {
                kh.e0_2(
                    (context as PromoContentLoader).productsRepository.products(it.productsQuery),
                    ContentProductsMapper(details, it, 1),
                    1
                )
            } ?: bh.e_2.E(details)
        }
    }

    /**
     * Casts the value to the type the selector expects and returns that branch's result. The
     * return type is Any, so a caller must know what its selector produces.
     */
    override fun apply(value: Any): Any {
        // Shared no-op result: cases 1, 11 and 24 return it when they have nothing to do.
        val complete: bh.a_2 = jh.d_2.a
        return when (selector) {
            0 -> {
                val cart = value as Cart
                // Collects each out-of-stock entry as an UnavailableProduct with its code and
                // name. An empty cart, or one that is fully in stock, gives an empty list.
                cart.entries
                    .filter { it.product.stockStatus == StockStatus.OUT_OF_STOCK }
                    .map { UnavailableProduct(it.product.code, it.product.name) }
            }
            1 -> {
                // An empty Optional compares as null, so it counts as matching only when the
                // repository also reports null.
                val currentRegion = value as Optional<*>
                val repository = context as DeliveryTypeRepository
                Logger2.debug("current region: " + currentRegion.value + ", delivery type region: " + repository.deliveryTypeRegion())
                // Any difference, including only one side being null, takes the
                // RegionNotMatchException branch. Equal regions return complete.
                if (currentRegion.value != repository.deliveryTypeRegion()) {
                    bh.a_2.l(RegionNotMatchException())
                } else {
                    complete
                }
            }
            2 -> {
                val pair = value as Pair<*, *>
                // Pairs the loaded (items, data) with the key of the effect that asked for them,
                // giving the PageLoaded action that case 3 folds into the paging state.
                PageLoaded((context as LoadPageEffect).key, pair.first as List<*>, pair.second)
            }
            // Reducer step: it reads the current state, may send a LoadPageEffect through
            // EffectConsumer, and returns the next state. The effect is sent before the new state
            // is produced.
            3 -> {
                val action = value as PagingAction
                val store = context as PagingStore
                // The !! throws NullPointerException when this read returns null.
                val state = store.state.Y()!! as PagingState
                val effectConsumer = EffectConsumer(store.effects)
                when (action) {
                    is Load -> {
                        // Load requests the given key and resets to InitialLoading from every
                        // state, dropping any items already held.
                        effectConsumer.invoke(LoadPageEffect(action.key))
                        when (state) {
                            InitialLoading, is Empty, is LoadError, is LoadingNextPage,
                            is NextPageError, is Complete, is HasMore, is Refreshing -> InitialLoading
                        }
                    }
                    is Refresh -> {
                        // Refresh also requests the key but keeps the shown items and data inside
                        // Refreshing. Only InitialLoading, Empty and LoadError, which hold no
                        // items list, go back to InitialLoading.
                        effectConsumer.invoke(LoadPageEffect(action.key))
                        when (state) {
                            InitialLoading, is Empty, is LoadError -> InitialLoading
                            is LoadingNextPage -> Refreshing(state.items, state.data)
                            is NextPageError -> Refreshing(state.items, state.data)
                            is Complete -> Refreshing(state.items, state.data)
                            is HasMore -> Refreshing(state.items, state.data)
                            is Refreshing -> Refreshing(state.items, state.data)
                        }
                    }
                    is LoadNextPage -> when (state) {
                        is HasMore -> {
                            // The next page is the stored key plus one with the same page size;
                            // for example, page 3 of size 20 requests PageKey(4, 20). The state
                            // keeps the old key until the page arrives. In any other state,
                            // LoadNextPage sends nothing and leaves the state unchanged.
                            val key = state.key as PageKey
                            effectConsumer.invoke(LoadPageEffect(PageKey(key.page + 1, key.pageSize)))
                            LoadingNextPage(state.key, state.items, state.data)
                        }
                        is NextPageError -> {
                            // A failed next page is retried the same way. NextPageError holds the
                            // key kept from the earlier request, so the same page is asked for
                            // again.
                            val key = state.key as PageKey
                            effectConsumer.invoke(LoadPageEffect(PageKey(key.page + 1, key.pageSize)))
                            LoadingNextPage(state.key, state.items, state.data)
                        }
                        else -> state
                    }
                    is PageLoaded -> when {
                        // A first page or a refresh replaces the items. No items gives Empty,
                        // fewer than the page size gives Complete, and a full page gives HasMore
                        // keyed by that page.
                        state == InitialLoading || state is Refreshing -> {
                            if (action.items.isEmpty()) {
                                Empty(action.data)
                            } else {
                                val size = action.items.size
                                // With pageSize 20, a page of 20 items gives HasMore and a page of
                                // 7 gives Complete. If the total is an exact multiple of the size,
                                // the following request returns fewer items, possibly none, and
                                // ends in Complete.
                                val key = action.key as PageKey
                                // A page shorter than the page size is the last one.
                                if (size < key.pageSize) {
                                    Complete(action.items, action.data)
                                } else {
                                    HasMore(key, action.items, action.data)
                                }
                            }
                        }
                        // Next-page results are appended to the items already held. For example,
                        // 40 held plus 12 arriving with pageSize 20 gives Complete with 52 items.
                        state is LoadingNextPage -> {
                            val size = action.items.size
                            val key = action.key as PageKey
                            if (size < key.pageSize) {
                                Complete(state.items + action.items, action.data)
                            } else {
                                HasMore(key, state.items + action.items, action.data)
                            }
                        }
                        // A page arriving in NextPageError is appended just as from
                        // LoadingNextPage. In Empty, LoadError, Complete or HasMore, a late page
                        // is ignored.
                        state is NextPageError -> {
                            val size = action.items.size
                            val key = action.key as PageKey
                            if (size < key.pageSize) {
                                Complete(state.items + action.items, action.data)
                            } else {
                                HasMore(key, state.items + action.items, action.data)
                            }
                        }
                        else -> state
                    }
                    is PageFailed -> when {
                        // A failed first load or refresh drops to LoadError and loses any items
                        // Refreshing held. A failed next page keeps its items in NextPageError,
                        // and other states ignore the failure.
                        state == InitialLoading -> LoadError(action.error)
                        state is Refreshing -> LoadError(action.error)
                        state is LoadingNextPage -> NextPageError(state.key!!, state.items, state.data, action.error)
                        else -> state
                    }
                }
            }
            4 -> {
                // The widget list, loyalty updates and cart updates are combined by
                // HomeFeedCombiner. The cart updates are paired with a value built from Cart.EMPTY
                // before they go in.
                val homeFeedWidgets = value as List<*>
                val interactor = context as HomeFeedInteractor
                val widgets = bh.e_2.E(homeFeedWidgets)
                val loyaltyUpdates = (interactor.loyaltyRepository as LoyaltyRepositoryImpl).state.updates
                val cartUpdates = (interactor.cartRepository as CartRepositoryImpl).cartUpdates()
                bh.e_2.f(
                    widgets,
                    loyaltyUpdates,
                    kh.h2_2(cartUpdates, bh.e_2.E(Cart.EMPTY), 1),
                    HomeFeedCombiner(interactor, 0)
                )
            }
            5 -> {
                // WidgetFetcher gets the repository, the widget type and the request position,
                // using the repository's current params. The same widget type is reused in the
                // following step.
                val request = value as WidgetRequest
                val loader = context as WidgetLoader
                val widgetType = request.widgetType
                val widgetsRepository = loader.widgetsRepository as WidgetsRepositoryImpl
                val params = widgetsRepository.paramsProvider.get()
                val loaded = oh.g_2(params, WidgetFetcher(widgetsRepository, widgetType, request.position), 0)
                kh.w0_2(oh.d_2(loaded, gh.a_2(widgetType, 11), 1).p(), b5.e1_2.o, 1)
            }
            6 -> {
                // When true, regions from the remote API and from local storage go through
                // regionMapper. When false, the result is an empty Optional and no request is
                // made.
                if (value as Boolean) {
                    val repository = (context as RegionSelectionInteractor).repository as RegionRepositoryImpl
                    val remoteResult = oh.g_2(repository.remote.api.regions(), gh.b_2(repository, 21), 1)
                    val localResult = oh.a_2(RegionCallable(repository, 8), 2)
                    oh.g_2(com.bumptech.glide.d_2.O(remoteResult, localResult), StaticMappers.regionMapper, 0)
                } else {
                    bh.t_2.g(Optional(null))
                }
            }
            7 -> {
                // Loads the locally stored data and maps it with fallbackMapper.
                val storage = (context as CachedDataInteractor).repository as LocalStorage
                oh.g_2(storage.load(), StaticMappers.fallbackMapper, 1).p()
            }
            8 -> {
                // Returns the first card. An empty list, or a null first element, throws
                // AvDomainException with code 2 and a message that starts with the simple class
                // name of the context.
                val cards = value as List<*>
                cards.firstOrNull() as Card?
                    ?: throw AvDomainException(2, (context as GetFirstCardUseCase).javaClass.simpleName + " - cards list is empty")
            }
            9 -> resolveDetails(value as ContentDetails)
            10 -> {
                // The first pair element decides whether recommendations are loaded; when it is
                // false, an empty list takes their place. The params result and the
                // recommendations are then zipped by pairCombiner.
                val pair = value as Pair<*, *>
                val interactor = context as RecommendationsInteractor
                val repository = interactor.repository as RecommendationsRepositoryImpl
                val first = oh.g_2(repository.paramsProvider.get(), TaskFunction(6, repository, null), 0)
                val second = if (!(pair.first as Boolean)) {
                    bh.t_2.g(emptyList<Any>())
                } else {
                    val recommendationsRepository = interactor.repository as RecommendationsRepositoryImpl
                    val loaded = oh.g_2(
                        recommendationsRepository.paramsProvider.get(),
                        RecommendationsRequest(recommendationsRepository, 4),
                        0
                    )
                    // Loaded recommendations go through recommendationsMapper and then
                    // recommendationsFallback.
                    oh.g_2(oh.g_2(loaded, StaticMappers.recommendationsMapper, 1), StaticMappers.recommendationsFallback, 2)
                }
                SingleExt.zip(first, second, Combiners.pairCombiner)
            }
            11 -> {
                // Only an active status of a REGULAR order triggers sync(true); every other status
                // takes complete. Both paths end with the same call, which receives orderStatus.
                val orderStatus = value as OrderStatus
                val handler = (context as OrderStatusInteractor).handler
                val completable = if (orderStatus is ActiveOrderStatus && orderStatus.orderType == OrderType.REGULAR) {
                    (handler.delegate as OrderSyncImpl).sync(true)
                } else {
                    complete
                }
                completable.q(orderStatus)
            }
            12 -> {
                // Only online orders with express delivery and a store nav id look up their store.
                // All other details are passed on unchanged.
                val orderDetails = value as OrderDetails
                val holder = context as DependencyHolder
                val expressOrderDetails = (orderDetails as? OnlineOrderDetails)
                    ?.takeIf { it.deliveryType == DeliveryType.EXPRESS_DELIVERY }
                val storeNavId = expressOrderDetails?.storeNavId
                val storeSingle = if (storeNavId != null) {
                    // The nav id is turned into integer text to form the cache key. The cached
                    // entry, which may be null inside the Optional, goes to StoreLoader with the
                    // same key, and case 17 then copies the store info into these details.
                    val navId = storeNavId.toInt().toString()
                    val storesRepository = holder.dependency as StoresRepositoryImpl
                    val cachedStore = bh.t_2.g(Optional(storesRepository.cache.stores[navId]))
                    val store = oh.g_2(cachedStore, StoreLoader(storesRepository, navId, 1), 0)
                    oh.g_2(store, SwitchFunction(orderDetails, 17), 1)
                } else {
                    null
                }
                storeSingle ?: bh.t_2.g(orderDetails)
            }
            // Selectors 13 and 14 share mapOrderDetails, which chooses the cart or the bonus cart
            // by selector.
            13 -> mapOrderDetails(value as OrderDetails)
            14 -> mapOrderDetails(value as OrderDetails)
            15 -> {
                // Returns a copy of the context order with the tracked geo set, leaving the
                // context order itself unchanged.
                val geo = value as OrderGeo
                (context as Order).copy(geo = geo)
            }
            16 -> {
                // Geo is fetched only for an Order with express delivery in the DELIVERY state.
                // Case 15 merges the geo, and OrderFallback is built with the plain order. Any
                // other order is passed on as is.
                val order = value as OrderInfo
                if (order is Order &&
                    order.orderDeliveryType == DeliveryType.EXPRESS_DELIVERY &&
                    order.orderStatus == OrderState.DELIVERY
                ) {
                    val interactor = context as OrderDetailsInteractor
                    val trackingRepository = interactor.trackingRepository as tracking.OrderTrackingRepositoryImpl
                    val orderWithGeo = oh.g_2(trackingRepository.orderGeo(order.orderId), SwitchFunction(order, 15), 1)
                    jh.s_2(orderWithGeo, OrderFallback(order, 1), null, 1).p()
                } else {
                    bh.e_2.E(order)
                }
            }
            17 -> {
                val store = value as Store
                // Sets the store info on the context OnlineOrderDetails in place and returns that
                // same object. The context must be OnlineOrderDetails, which case 12 ensures by
                // building this only for such details.
                val orderDetails = context as OrderDetails
                (orderDetails as OnlineOrderDetails).storeInfo = store.info
                orderDetails
            }
            18 -> {
                // When true, loyalty points are read over gRPC: the call gets auth error handling,
                // response mapping, a RetryPolicy and two LoyaltyFunction steps before
                // loyaltyResult. When false, the result is an empty Optional.
                if (value as Boolean) {
                    val repository = (context as OrderDetailsInteractor).loyaltyRepository as LoyaltyRepositoryImpl
                    val pointsCall = repository.pointsCall
                    val stub = pointsCall.stub
                    val authErrorHandler = pointsCall.authErrorHandler
                    val grpcFlowableCall = GrpcFlowableCall(stub)
                    val withAuthHandling = kh.e0_2(
                        grpcFlowableCall.invoke(),
                        TaskFunction(13, authErrorHandler, grpcFlowableCall),
                        2
                    )
                    val mapped = kh.e0_2(withAuthHandling, ResponseFunction(pointsCall.mapper, 14), 1)
                    val retried = kh.e0_2(mapped, ResponseFunction(RetryPolicy(), 15), 4)
                    val bufferSize = bh.e_2.a
                    val points = kh.e0_2(retried, LoyaltyFunction(repository, 9), 1)
                        .y(LoyaltyFunction(repository, 10), false, bufferSize, bufferSize)
                    kh.e0_2(points, ResultMappers.loyaltyResult, 1)
                } else {
                    bh.e_2.E(Optional(null))
                }
            }
            19 -> {
                // Null answers are dropped before saving to the local profile store. The original
                // map, nulls included, is passed to the final call.
                val mapAnswers = value as Map<*, *>
                val repository = (context as SaveSurveyAnswers).repository as ProfileAnswersRepositoryImpl
                val profileAnswers = mapAnswers.values.filterNotNull()
                jh.c_2(StorageAction(23, repository.localStore, profileAnswers), 2).q(mapAnswers)
            }
            // Saves the given profile through the interactor's profile repository and returns that
            // call's result.
            20 -> (context as ProfileSurveyInteractor).profileRepository.saveProfile(value as UserProfile)
            21 -> {
                // Builds the survey list from a pair of answers and questions. Questions are
                // sorted with SortComparator(12), and each required question is followed by its
                // answer, with progress steps placed between them.
                val pair = value as Pair<*, *>
                @Suppress("UNCHECKED_CAST")
                val answers = pair.component1() as List<SurveyAnswer>
                @Suppress("UNCHECKED_CAST")
                val questions = pair.component2() as List<SurveyQuestion>
                val items = ArrayList<SurveyItem>()
                // The number of progress steps is capped by requiredCount; once it is reached, no
                // further step is added.
                val requiredCount = questions.count { it.required }
                // A progress step goes before the first question after each answered required one.
                var progressAdded = false
                for (question in questions.sortedWith(SortComparator(12))) {
                    val progressCount = items.count { it is ProgressStep }
                    // Example with q1 required, q2 optional, q3 required and only q1 answered. q1
                    // gets Step(1, 2) and then its answer; q2 gets Step(2, 2); q3 gets no step
                    // because the flag is still set. With no answer, q3 ends the list as Step1,
                    // q1, a1, Step2, q2, q3.
                    if (!progressAdded && progressCount + 1 <= requiredCount) {
                        items.add(ProgressStep(items.count { it is ProgressStep } + 1, requiredCount, question.id))
                        progressAdded = true
                    } else if (question.required) {
                        progressAdded = false
                    }
                    items.add(question)
                    // Answers to optional questions are never added to the list.
                    if (question.required) {
                        // An unanswered required question ends the list.
                        val answer = answers.lastOrNull { it.questionId == question.id } ?: return items
                        items.add(answer)
                        progressAdded = false
                    }
                }
                items
            }
            22 -> resolveDetails(value as ContentDetails)
            // Pairs the storage with the given string in a new FileEntry.
            23 -> FileEntry(context as FileStorage, value as String)
            24 -> {
                val pair = value as Pair<*, *>
                // The session is saved only when both strings are present and not blank;
                // SaveSessionAction takes the second value before the first. Otherwise complete is
                // returned.
                val firstValue = (pair.component1() as Optional<*>).value as String?
                val secondValue = (pair.component2() as Optional<*>).value as String?
                if (!firstValue.isNullOrBlank() && !secondValue.isNullOrBlank()) {
                    jh.c_2(SaveSessionAction(context as SessionInteractor, secondValue, firstValue, 6), 2)
                } else {
                    complete
                }
            }
            // Saves the given string id through the SessionIdSaver.
            25 -> jh.c_2(SaveIdAction(3, context as SessionIdSaver, value as String), 2)
            // True only when the input is false and the app's version name equals one fixed value;
            // every other version gives false.
            26 -> !(value as Boolean) && AppVersion.versionName() == "4.26.0"
            27 -> {
                // Maps each order feature to its UI model and wraps the list in OrderOptionsState
                // with true as its second argument. Every element must be an OrderFeature, or the
                // cast throws.
                val source = value as List<*>
                val mapper = context as androidx.appcompat.widget.v_2
                val uiModels = source.map {
                    when (val orderFeature = it as OrderFeature) {
                        is ReplacementActionOrderFeature -> ReplacementActionsItemUiModel(
                            orderFeature.code,
                            orderFeature.options?.map { option ->
                                OptionUiModel(
                                    option.navId,
                                    option.title,
                                    option.navId == orderFeature.selectedOptionNavId
                                )
                            }
                        )
                        is CommentToOrderFeature -> CommentToOrderUiModel(
                            orderFeature.code,
                            orderFeature.title,
                            orderFeature.hint,
                            orderFeature.comment
                        )
                        is EntryOrderFeature -> {
                            val entries = orderFeature.entries.map { entry ->
                                val discountLabel = entry.labels?.firstOrNull { label -> label.type == LabelType.DISCOUNT }
                                val badge = discountLabel?.text?.let { text ->
                                    val backgroundColor = discountLabel.backgroundColor
                                        ?.let { color -> ColorUtils.parseColorOrNull(color) } ?: R.color.accent_primary
                                    val textColor = discountLabel.textColor
                                        ?.let { color -> ColorUtils.parseColorOrNull(color) } ?: R.color.white_100
                                    TagViewUiModel(text, textColor, backgroundColor, true)
                                }
                                // Each option is marked selected when its navId equals the
                                // feature's selectedOptionNavId, and null options stay null.
                                // Missing details become an empty string rather than null.
                                AdditionalOptionUiModel(
                                    orderFeature.code,
                                    entry.name,
                                    entry.code,
                                    entry.details?.let { details -> ListFormatter.format(details) } ?: "",
                                    entry.options?.map { option -> EntryOptionUiModel(option.code, option.name, option.selected) },
                                    entry.info,
                                    badge
                                )
                            }
                            OptionsItemUiModel(entries, orderFeature.code, orderFeature.enabled)
                        }
                        is PassIsRequiredOrderFeature -> PassIsRequiredItemUiModel(
                            orderFeature.code,
                            orderFeature.title,
                            orderFeature.description,
                            orderFeature.checked
                        )
                        is CommunicationMethodOrderFeature -> CommunicationMethodUiModel(
                            orderFeature.code,
                            orderFeature.title,
                            orderFeature.description,
                            orderFeature.checked
                        )
                        is EarlyDeliveryTimeOrderFeature -> {
                            // The formatter is taken from the mapper. Dates are keyed by their
                            // formatted text, so when two dates format alike only the later one
                            // stays in the map.
                            val dateFormatter = mapper.g as DateKeyFormatter
                            EarlyDeliveryTimeUiModel(
                                orderFeature.code,
                                orderFeature.enabled,
                                orderFeature.title,
                                orderFeature.description,
                                orderFeature.selectedDate,
                                orderFeature.dates.associateBy { date -> dateFormatter.dateFormat.format(date) }
                            )
                        }
                    }
                }
                OrderOptionsState(uiModels, true)
            }
            28 -> {
                // Features read from the view model, with emptyList() as the argument, are
                // combined with the selection by TaskFunction(27) and then wrapped by
                // featuresResult.
                val selection = value as Optional<*>
                val viewModel = context as OrderOptionsViewModel
                val features = viewModel.orderFeatures.u(emptyList())
                val mapped = oh.g_2(features, TaskFunction(27, selection, viewModel), 1)
                oh.g_2(mapped, ResultMappers.featuresResult, 1)
            }
            else -> {
                // Any selector not listed above maps an AddressItem to an AddressUiModel. A
                // missing country gives an empty code and name, the first argument is null and the
                // flag is false.
                val address = (value as AddressItem).address
                val country = address.country
                val countryCode = country?.code ?: ""
                val countryName = country?.name ?: ""
                AddressUiModel(
                    null,
                    address.id,
                    address.title,
                    address.location,
                    false,
                    countryCode,
                    countryName,
                    address.street,
                    address.house,
                    address.comment,
                    address.tags,
                    address.apartment
                )
            }
        }
    }

    /**
     * Selector 13 follows cart updates from CartRepositoryImpl, and any other selector follows
     * bonus cart updates from BonusCartRepositoryImpl. OnlineOrderDetails are combined with those
     * updates by OnlineOrderCartMapper, and other details are passed on unchanged.
     */
    fun mapOrderDetails(orderDetails: OrderDetails) = when (selector) {
        13 -> {
            val interactor = context as CartOrderDetailsInteractor
            if (orderDetails is OnlineOrderDetails) {
                val cartUpdates = (interactor.cartRepository as CartRepositoryImpl).cartUpdates()
                kh.e0_2(cartUpdates, OnlineOrderCartMapper(orderDetails, 1), 1)
            } else {
                bh.e_2.E(orderDetails)
            }
        }
        else -> {
            val interactor = context as BonusCartOrderDetailsInteractor
            if (orderDetails is OnlineOrderDetails) {
                val cartUpdates = (interactor.bonusCartRepository as BonusCartRepositoryImpl).cartUpdates()
                kh.e0_2(cartUpdates, OnlineOrderCartMapper(orderDetails, 2), 1)
            } else {
                bh.e_2.E(orderDetails)
            }
        }
    }
}
