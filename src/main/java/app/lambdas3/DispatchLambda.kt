/*
 * Bundles many unrelated callbacks into one arity-one function object, where branchId picks the
 * behaviour and target and arg1 hold the values it captured, cast to whatever that branch expects.
 * invoke switches on branchId and either runs the branch inline or hands off to a helper
 * (toProduct, loadProducts, reduceState, runStatement, handleError, handleEvent), which switches
 * on the same branchId again. Branches map network models to domain models, build paged product
 * and order-history requests, push new states into view model relays, and route errors and
 * checkout results to handlers or navigation. Each id must be created with matching target and
 * arg1 types, since every cast fails with ClassCastException otherwise.
 */
@file:Suppress("UNCHECKED_CAST", "INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.lambdas3

import address.AddressAction
import address.AddressFieldChanged
import address.AddressFormState
import address.AddressViewModel
import address.PrivateHouseChanged
import android.content.Intent
import android.os.Handler
import android.os.Looper
import auth.ResendTimerState
import auth.ResendTimerViewModel
import authcode.AuthCodeViewModel
import authdata.ResendParams
import bonus.BonusEffect
import bonus.BonusItem
import bonus.BonusState
import bonus.BonusViewModel
import bonus.OpenBonus
import bonus.ShowBonusUnavailable
import app.cart4.CartAction
import cart.CartErrorPayload
import cart.CartEvent
import cart.CartViewModel
import cartentries.CartEntry
import carterrors.CartErrorCode
import cartscreens.CartScreenParams
import cartscreens.CartScreens
import catalog.CatalogPage
import catalog.CatalogProduct
import catalog.CatalogTag
import app.product.ProductListConfig
import catalognetwork.NetworkCatalogProducts
import categorytree.CategoryItem
import checkoutresult.CheckoutResult
import ci.b2_2
import content.BannerSize
import content.BannerType
import content.ContentBanner
import delivery.DeliveryAction
import delivery.DeliveryViewModel
import errors.NetworkErrorHandler
import extensions.getRemoteString
import extensions.withErrorHandling
import favorites.FavoritesSource
import filters.toFilterQuery
import flags.CatalogEngineFlag
import flags.SearchEngineFlag
import fragment.FragmentContent
import fragment.FragmentState
import fragment.FragmentViewModel
import fragment.LoadedContent
import googlepay.GooglePayHandler
import googlepay.GooglePayRequest
import googlepay.GooglePayResult
import history.OrderHistoryLoader
import history.OrderTabType
import app.orders.OrderHistoryRepositoryImpl
import historydata.OrderMappingFunction
import historyflow.OrderDetailsFunction
import historyflow.OrderHistoryFunctions
import historyremote.NetworkOrder
import historyremote.OrderHistoryRemoteDataSource
import java.util.Date
import rx.operators.i3_2
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.flow.internal.AbortFlowException
import app.content.Link
import app.content.LinkType
import listing.ProductListLoader
import listing.ProductListLoaderFunction
import listingdata.ProductListRepository
import listingdata.ProductListRepositoryFunction
import mapping.CatalogProductsMapper
import mapping.ProductMappingParams
import mapping.SearchProductsMapper
import navigation.AppNavigator
import navigation.NavigationOptions
import navigation.NavigationParams
import network.NetworkProduct
import network.NetworkSearchProducts
import app.ui.dc_2
import offerbanner.OfferBannerParameters
import offers.OfferBanner
import app.loyalty3.PunchCard
import offers.PunchCardInfo
import offersnetwork.NetworkOfferBanner
import app.payment3.re_2
import orderdetails.OrderDetailsParams
import app.order.screen.OrderDetailsScreen
import app.paging.PagingParams
import phoneauth.EditingChanged
import phoneauth.PhoneAuthState
import phoneauth.PhoneAuthViewModel
import phoneauth.PhoneChanged
import pipeline.PipelineFunction
import app.product8.ProductListRequestParams
import productlist.RemoteProductListDataSource
import punchcardmapping.ShortPunchCardMapper
import zallavex.MediaType
import app.loyalty.feed.ShortPunchCardNetworkData
import requests.mapEach
import requests.searchProducts
import results.ProductPageFunctions
import retry.RetryAction
import ru.av.domain.entities.exception.DeliveryTypeException
import ru.av.vkusomania.R
import search.SearchProductsSource
import sections.OfferSection
import selection.SelectionState
import selection.SelectionViewModel
import selectionitems.SelectableItem
import settings.ProductDisplaySettings
import source.CategoryCodeSource
import source.CategoryUrlSource
import spay.sdk.RedirectActivity
import tabs.Tab
import uistate.UiState
import varioqub.VarioqubDebugContent
import varioqub.VarioqubDebugState
import varioqub.VarioqubDebugViewModel

/**
 * branchId selects the behaviour, and target and arg1 are the captured values whose types are
 * fixed by that id; the same instance is reused by invoke and every helper below.
 */
class DispatchLambda(
        val branchId: Int,
        val target: Any?,
        val arg1: Any?,
) : Lambda<Any?>(1), Function1<Any?, Any?> {

    /**
     * Branch 10 takes the mapper factory from a SearchProductsSource, and any other id (13 from
     * invoke) takes it from a FavoritesSource; both build a mapper from the display settings in
     * arg1 with the true flag and a null second argument, then cast its output to CatalogProduct.
     */
    fun toProduct(product: NetworkProduct): CatalogProduct {

        return when (branchId) {
            10 -> (target as SearchProductsSource).productMapperFactory
                    .create(ProductMappingParams(arg1 as ProductDisplaySettings, true), null)
                    .invoke(product) as CatalogProduct

            else -> (target as FavoritesSource).productMapperFactory
                    .create(ProductMappingParams(arg1 as ProductDisplaySettings, true), null)
                    .invoke(product) as CatalogProduct
        }
    }

    /**
     * Branch 17 builds a product-list request from a ProductListConfig plus the paging params and
     * chains it through the repository and loader functions; any other id (18 from invoke) loads
     * one page of order history for the tab in arg1.
     */
    fun loadProducts(params: PagingParams): bh.t_2<*> {

        return when (branchId) {
            17 -> {
                val loader = target as ProductListLoader
                val config = arg1 as ProductListConfig
                val repository = loader.repository as ProductListRepository
                // The pair keeps config and paging together; page and pageSize are read with safe
                // calls because the pair's second slot is typed nullable.
                val pair: Pair<ProductListConfig, PagingParams?> = config to params
                val first = pair.first

                // Category query: category code, assortment suffix and filters
                val builder = StringBuilder()
                // Example: code "milk", not external, filters producing "F" gives
                // "milk:acbestseller:assortmentTypes:INTERNET" followed by "F"; with external
                // search only "milk" is kept, and a source that is not a CategoryCodeSource
                // contributes nothing here.
                val codeSource = first.source as? CategoryCodeSource
                val isExternalSearch = first.isExternalSearch
                if (codeSource != null) {
                    builder.append(codeSource.code)
                    if (!isExternalSearch) {
                        builder.append(":acbestseller:assortmentTypes:INTERNET")
                    }
                }
                val filters = first.filters
                if (!isExternalSearch) {
                    builder.append(toFilterQuery(filters))
                }
                val categoryQuery = builder.toString()
                // A CategoryUrlSource supplies its URL with one leading slash removed; for any
                // other source this argument is null.
                val urlSource = first.source as? CategoryUrlSource
                // The filter query is passed separately on every request, even for external search
                // where it was left out of categoryQuery.
                val request = ProductListRequestParams(
                        categoryQuery,
                        pair.first.searchQuery,
                        pair.second?.page,
                        pair.second?.pageSize,
                        first.sortCode,
                        urlSource?.url?.removePrefix("/"),
                        first.onlyAvailable,
                        first.storeId,
                        first.isExternalSearch,
                        toFilterQuery(filters),
                )

                val errorHandler = repository.errorHandler
                val dataSource = repository.dataSource
                val categoryPath = request.categoryPath
                // External search calls searchProducts when categoryPath is present, using the
                // search engine flag or a fixed default name when the flag is unset; without a
                // path it falls back to getCategoryProducts with the category query and the
                // catalog engine flag, which may be null.
                val loaded = if (request.isExternalSearch) {
                    val remote = dataSource as RemoteProductListDataSource
                    val response = categoryPath?.let { path ->
                        searchProducts(
                                remote.api,
                                path,
                                request.filterQuery,
                                getRemoteString(SearchEngineFlag) ?: "DIGINETICA",
                                request.page,
                                request.pageSize,
                                request.storeId,
                                request.sortCode,
                        )
                    } ?: remote.api.getCategoryProducts(
                            request.categoryQuery,
                            true,
                            request.filterQuery,
                            request.page,
                            request.pageSize,
                            request.sortCode,
                            getRemoteString(CatalogEngineFlag),
                    )
                    // The response is wrapped with the network handler's resume function, then
                    // combined with repository function variant 2; the non-external path uses
                    // variant 3 instead.
                    oh.g_2(
                            withErrorHandling(response, (errorHandler as NetworkErrorHandler).resumeFunction()),
                            ProductListRepositoryFunction(repository, 2),
                            1,
                    )
                } else {
                    val remote = dataSource as RemoteProductListDataSource
                    // The non-external path ignores categoryQuery and filterQuery and sends an
                    // empty string when there is no category path.
                    val response = remote.api.getProducts(
                            categoryPath ?: "",
                            request.page,
                            request.pageSize,
                            true,
                            request.storeId,
                            request.searchQuery,
                            request.onlyAvailable,
                    )
                    oh.g_2(
                            withErrorHandling(response, (errorHandler as NetworkErrorHandler).resumeFunction()),
                            ProductListRepositoryFunction(repository, 3),
                            1,
                    )
                }

                // The remaining stages run in sequence, each receiving the previous result:
                // repository variant 4, the scheduler-like step, PipelineFunction 15 with loader
                // and config, loader function 0, and finally PRODUCT_PAGE.
                val flatMapped = oh.g_2(loaded, ProductListRepositoryFunction(repository, 4), 0)
                val subscribed = flatMapped.n(yh.e_2.c)
                val withConfig = oh.g_2(subscribed, PipelineFunction(15, loader, config), 0)
                val withLoader = oh.g_2(withConfig, ProductListLoaderFunction(loader, 0), 0)
                oh.g_2(withLoader, ProductPageFunctions.PRODUCT_PAGE, 1)
            }

            else -> {
                val loader = target as OrderHistoryLoader
                val tabType = arg1 as OrderTabType
                val page = params.page
                val repository = loader.repository as OrderHistoryRepositoryImpl
                val remote = repository.remoteDataSource as OrderHistoryRemoteDataSource
                // ALL sends a null order type, while ONLINE and OFFLINE send their names; the when
                // is exhaustive over the three tabs, so adding a tab requires a new case here.
                val orderType = when (tabType) {
                    OrderTabType.ALL -> null
                    OrderTabType.ONLINE -> "ONLINE"
                    OrderTabType.OFFLINE -> "OFFLINE"
                }
                val orders: bh.t_2<List<NetworkOrder>> = remote.api.getOrders(page, orderType)
                // Each fetched NetworkOrder is mapped with the repository's orderMapper, then the
                // results are flattened and passed to OrderDetailsFunction 16, with the same
                // buffer size used for both sizing arguments.
                val mapped = mapEach(orders, OrderMappingFunction(repository.orderMapper))
                        .p()
                        .z(OrderHistoryFunctions.FLATTEN)
                val bufferSize = bh.e_2.a
                val withDetails = mapped.y(OrderDetailsFunction(loader, 16), false, bufferSize, bufferSize)
                oh.g_2(i3_2(withDetails), OrderHistoryFunctions.TO_PAGE, 1).n(yh.e_2.c)
            }
        }
    }

    /**
     * Branch 22 builds content from the view model's id and the event list in arg1; any other id
     * (23) refreshes an existing state, stamping the current time formatted by the view model's
     * dateFormat.
     */
    fun reduceState(state: VarioqubDebugState): VarioqubDebugContent {

        return when (branchId) {
            22 -> {
                val viewModel = target as VarioqubDebugViewModel
                val time = viewModel.dateFormat.format(Date())
                val events = arg1 as List<Nothing>
                VarioqubDebugContent(time, viewModel.varioqubId, events)
            }

            else -> {
                val current = target as VarioqubDebugState
                // An existing content keeps its id and events and only gets a new time; any other
                // state becomes fresh content with the view model's id and no events.
                if (current is VarioqubDebugContent) {
                    val time = (arg1 as VarioqubDebugViewModel).dateFormat.format(Date())
                    VarioqubDebugContent(time, current.varioqubId, current.events)
                } else {
                    val viewModel = arg1 as VarioqubDebugViewModel
                    val time = viewModel.dateFormat.format(Date())
                    VarioqubDebugContent(time, viewModel.varioqubId, emptyList())
                }
            }
        }
    }

    override fun invoke(obj: Any?): Any? {

        return when (branchId) {

            // Ids 0 and 1 share runStatement, which switches on branchId again.
            0, 1 -> runStatement(obj as z3.a_2)

            // These ids share handleError and return Unit whatever the handler does.
            2, 3, 4, 27 -> {
                handleError(obj as Throwable)
                Unit
            }

            5 -> {
                // The nullable comparison means both null and false skip the post; only true
                // schedules the runnable built from the view and the code input, run on the main
                // looper after 100 ms.
                if (obj as Boolean? == true) {
                    val view = (target as dc_2).requireView()
                    val codeInput = (arg1 as re_2).b
                    Handler(Looper.getMainLooper()).postDelayed(gc.g_2(19, view, codeInput), 100)
                }
                Unit
            }

            6 -> {
                // Logs the cancellation tag, then unregisters the listener captured in arg1 from
                // the activity in target.
                u21.d_2.a.f("INTENT_LISTENER_CANCELED")
                (target as RedirectActivity).removeOnNewIntentListener(arg1 as o0.a_2<Intent>)
                Unit
            }

            7 -> {
                val lock = target as si.j_2
                val call = arg1 as c2.e0_2
                // The call runs while holding target's monitor, so it is serialised with any other
                // code synchronising on the same object.
                synchronized(lock) {
                    call.f()
                }
                Unit
            }

            // These ids share handleEvent, which ignores states of the wrong type.
            8, 20, 21 -> {
                handleEvent(obj as UiState)
                Unit
            }

            9 -> {
                (target as GooglePayHandler).results.post(GooglePayResult((arg1 as GooglePayRequest).requestCode))
                Unit
            }

            // Returns the mapped CatalogProduct; id 13 reaches the FavoritesSource path of
            // toProduct.
            10, 13 -> toProduct(obj as NetworkProduct)

            // Maps one punch card from the network, using the mapper's promotion, reward and image
            // sub-mappers and attaching the product list captured in arg1.
            11 -> {
                val data = obj as ShortPunchCardNetworkData
                val mapper = target as ShortPunchCardMapper
                val products = arg1 as List<Nothing>
                val id = data.id
                val stampsCount = data.stampsCount
                val isActive = data.isActive
                val title = data.card.title
                val totalStamps = data.card.totalStamps
                val collectedStamps = data.card.collectedStamps
                val color = data.card.media.valueFor(MediaType.COLOR)
                // Missing background and text colours default to "#FAFAFA" and "#FFFFFF"; the
                // other card fields are passed through as received.
                val backgroundColor = data.card.backgroundColor ?: "#FAFAFA"
                val description = data.card.description
                val textColor = data.card.textColor ?: "#FFFFFF"
                val buttonText = data.card.buttonText
                val rules = data.card.rules
                val deeplink = data.card.deeplink
                val card = data.card
                val info = PunchCardInfo(
                        card.infoTitle,
                        card.infoText,
                        card.infoImage,
                        "null",
                        card.infoButtonText,
                        card.infoLink,
                        card.infoFooter,
                )
                // Promotion, icon and media image are mapped only when present and stay null
                // otherwise, while the reward is always mapped.
                val promotion = data.card.promotion?.let { mapper.promotionMapper.map(it) }
                OfferSection.OFFERS
                val promotionCode = data.card.promotionCode
                val reward = mapper.rewardMapper.map(data.card.reward)
                val imageMapper = mapper.imageMapper
                val icon = data.card.icon?.let { imageMapper.map(it) }
                val image = data.card.media.image?.let { imageMapper.map(it) }
                // Example: media of type COLOR with an image still gives a null headerImage; only
                // IMAGE media uses the mapped image.
                val headerImage = if (data.card.media.type == MediaType.IMAGE) image else null
                // Arguments are positional and several neighbours share a type, so the order must
                // follow PunchCard's constructor exactly.
                PunchCard(
                        id, title, "", isActive, null, icon, reward, stampsCount, totalStamps, collectedStamps,
                        backgroundColor, description, textColor, buttonText, rules, deeplink, true, info,
                        promotion, promotionCode, products, color, headerImage,
                )
            }

            12 -> {
                // Combines the banner's own fields with the size and badge from the captured
                // parameters; a link, when present, is wrapped as a HYPER_LINK.
                val source = obj as NetworkOfferBanner
                val parameters = arg1 as OfferBannerParameters
                val id = source.id
                val title = source.title
                val subtitle = source.subtitle
                val imageUrl = source.imageUrl
                val size = parameters.size
                val badge = parameters.badge
                val link = source.link?.let { Link(it, LinkType.HYPER_LINK) }
                OfferBanner(id, title, subtitle, imageUrl, size, badge, link)
            }

            14 -> {
                val catalogProducts = obj as NetworkCatalogProducts
                val mapper = target as CatalogProductsMapper
                val settings = arg1 as ProductDisplaySettings
                // Subcategories are mapped at level 2 with the page's age-restriction flag, and
                // mapNotNull drops any the mapper returns null for; categories stays null when the
                // response has no subcategories.
                val categories = catalogProducts.subcategories?.mapNotNull { category ->
                    val isAgeRestricted = catalogProducts.restrictions?.isAgeRestricted ?: false
                    mapper.categoryMapper.map(category, 2, isAgeRestricted)
                }

                // Selected category: selected itself or having a selected child
                val selected = categories?.firstOrNull { category ->
                    category.isSelected || category.children?.any { it.isSelected } == true
                } ?: CategoryItem(
                        name = catalogProducts.title ?: "",
                        id = catalogProducts.code ?: catalogProducts.id ?: "",
                        parentId = "",
                        children = categories,
                        isAgeRestricted = catalogProducts.restrictions?.isAgeRestricted ?: false,
                        level = 1,
                )

                // Null products, tags and filters become empty lists; unlike branch 15, every
                // filter is kept regardless of visibility.
                val products = (catalogProducts.products ?: emptyList()).map { product ->
                    mapper.productMapperFactory
                            .create(ProductMappingParams(settings), null)
                            .invoke(product) as CatalogProduct
                }
                val tags = (catalogProducts.tags ?: emptyList()).map { tag ->
                    CatalogTag(tag.id, tag.title, tag.value)
                }
                val filters = (catalogProducts.filters ?: emptyList()).map { filter ->
                    mapper.filterMapper.map(filter)
                }
                val title = catalogProducts.title
                // Both code fields use the same fallback, so code null and id "7" yields "7" for
                // each, and both null yields "".
                val categoryCode = catalogProducts.code ?: catalogProducts.id ?: ""
                val categoryId = catalogProducts.code ?: catalogProducts.id ?: ""
                // Only the first banner is used, a missing image URL becomes "", and type and size
                // are UNKNOWN.
                val banner = catalogProducts.banners?.firstOrNull()?.let { source ->
                    ContentBanner(source.imageUrl ?: "", source.link, BannerType.UNKNOWN, BannerSize.UNKNOWN)
                }
                val totalCount = catalogProducts.pagination?.totalCount
                // The fixed null and false sit where branch 15 passes redirectUrl and
                // isExactMatch, and categoryId sits where branch 15 passes correctedQuery.
                CatalogPage(products, filters, tags, selected, title, categoryCode, categoryId, null, banner, false, totalCount)
            }

            // Maps search results into the same CatalogPage shape; only filters with isVisible set
            // survive, and the category is mapped at level 2 only when present.
            15 -> {
                val result = obj as NetworkSearchProducts
                val mapper = target as SearchProductsMapper
                val settings = arg1 as ProductDisplaySettings
                val products = (result.products ?: emptyList()).map { product ->
                    mapper.productMapperFactory
                            .create(ProductMappingParams(settings), null)
                            .invoke(product) as CatalogProduct
                }
                val tags = (result.tags ?: emptyList()).map { tag ->
                    CatalogTag(tag.id, tag.title, tag.value)
                }
                val filters = (result.filters ?: emptyList())
                        .filter { it.isVisible }
                        .map { filter -> mapper.filterMapper.map(filter) }
                val category = result.category?.let { mapper.categoryMapper.map(it, 2) }
                val title = result.title
                val categoryCode = result.categoryCode
                val correctedQuery = result.correctedQuery
                val redirectUrl = result.redirectUrl
                val banner = result.banner?.let { mapper.bannerMapper.map(it) }
                val isExactMatch = result.isExactMatch
                val totalCount = result.pagination?.totalCount
                CatalogPage(products, filters, tags, category, title, categoryCode, correctedQuery, redirectUrl, banner, isExactMatch, totalCount)
            }

            16 -> {
                // Returns the first entry whose product code equals target and unit code equals
                // arg1, or null when none matches; with several matches, which one comes first
                // follows HashMap iteration order, which is not defined.
                val map = obj as HashMap<*, *>
                val code = target as String
                val unitCode = arg1 as String
                map.entries.firstOrNull { entry ->
                    (entry.value as CartEntry).product.code == code &&
                            unitCode == (entry.value as CartEntry).product.unitCode
                }?.value as CartEntry?
            }

            // Id 17 builds a product page, and 18 reaches the order-history path.
            17, 18 -> loadProducts(obj as PagingParams)

            19 -> {
                val fragmentState = obj as FragmentState
                // Only LoadedContent is transformed by the function in arg1; any other content
                // leaves the relay untouched, and the result must be a FragmentContent.
                val content = fragmentState.content as? LoadedContent
                if (content != null) {
                    val viewModel = target as FragmentViewModel
                    val newContent = (arg1 as Function1<Any?, Any?>).invoke(content) as FragmentContent
                    val newState = fragmentState.copy(content = newContent)
                    viewModel.stateRelay.update(newState)
                }
                Unit
            }

            // Id 22 builds new content, and 23 refreshes the given state.
            22, 23 -> reduceState(obj as VarioqubDebugState)

            24 -> {
                val timerState = obj as ResendTimerState
                val params = target as ResendParams
                val phoneNumber = params.phoneNumber
                // The AuthCodeViewModel in arg1 is used through its ResendTimerViewModel type to
                // reach the relay.
                val viewModel: ResendTimerViewModel = arg1 as AuthCodeViewModel
                val timeout = params.timeoutSeconds
                // A positive timeout, say 60, starts the timer with 60 and the phone number; zero
                // or a negative value stops it.
                val newState = if (timeout > 0) {
                    timerState.startTimer(timeout, phoneNumber)
                } else {
                    timerState.stopTimer()
                }
                viewModel.stateRelay.update(newState)
                Unit
            }

            25 -> {
                val currentState = obj as PhoneAuthState
                // The editing flag from the captured EditingChanged is written into the state and
                // pushed before any phone revalidation.
                val newState = currentState.copy(isEditing = (target as EditingChanged).isEditing)
                val viewModel = arg1 as PhoneAuthViewModel
                viewModel.stateRelay.update(newState)
                val phone = newState.phone
                // A non-empty phone schedules branch 26 through updateState, so the error and
                // continue flag are recomputed for the current phone.
                if (phone.text.length > 0) {
                    val action = PhoneChanged(phone)
                    viewModel.updateState(DispatchLambda(26, viewModel, action))
                }
                Unit
            }

            26 -> {
                val state = obj as PhoneAuthState
                val action = arg1 as PhoneChanged
                val phone = action.phone
                var error: Int? = null
                // The error is set only for an invalid phone while not editing. Example: invalid
                // and editing gives no error, but isContinueEnabled is still false.
                if (!phone.isValid && !state.isEditing) {
                    error = R.string.auth_terms_error_invalid_phone_number
                }
                state.copy(error = error, phone = phone, isContinueEnabled = phone.isValid)
            }

            28 -> {
                val event = obj as CartEvent
                val checkoutResult = target as CheckoutResult
                // The ordinal follows the declaration order of the result type: 0 handles a cart
                // error carried by the event, 1 opens the new order, and any other value does
                // nothing.
                val ordinal = checkoutResult.type.ordinal
                val owner = arg1
                if (ordinal != 0) {
                    if (ordinal == 1) {
                        // Opens the details of the created order
                        val orderId = checkoutResult.orderId
                        if (orderId != null) {
                            val viewModel = owner as CartViewModel
                            val screen = OrderDetailsScreen(OrderDetailsParams(orderId, ""))
                            (viewModel.navigator as AppNavigator).navigate(screen, NavigationOptions(), false)
                        }
                    }
                } else {
                    // Nothing happens unless the payload is a CartErrorPayload that has an error
                    // code.
                    val payload = event.payload as? CartErrorPayload
                    val errorCode = payload?.error?.code
                    if (errorCode != null) {
                        val viewModel = owner as CartViewModel
                        // An empty or changed cart reopens the cart tab with the back stack
                        // cleared; the stock and undeliverable codes reload the cart; every other
                        // code is ignored.
                        val openCart = when (errorCode) {
                            CartErrorCode.CART_IS_EMPTY, CartErrorCode.CART_IS_CHANGED -> true
                            else -> false
                        }
                        if (openCart) {
                            val screen = (viewModel.screens as CartScreens).cartScreen(CartScreenParams(tab = Tab.CART))
                            (viewModel.navigator as AppNavigator).navigate(
                                    screen,
                                    NavigationParams(addToBackStack = false, clearBackStack = true),
                                    false,
                            )
                        } else if (setOf(
                                        CartErrorCode.CART_ENTRY_IS_OUT_OF_STOCK,
                                        CartErrorCode.CART_ENTRY_IS_NOT_ENOUGH_IN_STOCK,
                                        CartErrorCode.CART_CONTAINS_UNDELIVERABLE_ENTRY,
                                ).contains(errorCode)) {
                            viewModel.reloadCart()
                        }
                    }
                }
                Unit
            }

            else -> {
                // Any id not listed above goes to the default cart branch of handleError.
                handleError(obj as Throwable)
                Unit
            }
        }
    }

    /**
     * Branch 0 calls Z on db with the string in target and the argument array in arg1, then
     * returns null.
     */
    fun runStatement(db: z3.a_2): Any? {

        return when (branchId) {
            0 -> {
                db.Z(target as String, arg1 as Array<Any?>)
                null
            }

            else -> {
                db.A(null)
                throw NullPointerException()
            }
        }
    }

    /**
     * The error value itself is consulted only by branch 27 and the default branch; the others act
     * on the captured values alone.
     */
    fun handleError(error: Throwable) {

        when (branchId) {
            // Calls removeCallbacks on target's b with the captured Runnable.
            2 -> (target as di.d_2).b.removeCallbacks(arg1 as Runnable)

            3 -> {
                val job = target as b2_2
                // The abort is sent only while the job is active, so a job that has already
                // finished is left alone.
                if (job.isActive) {
                    job.a(AbortFlowException(arg1 as fi.i_2))
                }
            }

            4 -> (target as mi.d_2).f(arg1)

            // Only a DeliveryTypeException reaches the delivery error handler, together with the
            // captured action; any other throwable is dropped.
            27 -> if (error is DeliveryTypeException) {
                (target as DeliveryViewModel).errorHandler.handle(arg1 as DeliveryAction)
            }

            else -> {
                // Any other id pairs the error with a RetryAction 9 built from the view model and
                // the failed CartAction from arg1.
                val viewModel = target as CartViewModel
                viewModel.errorHandler.handle(error, RetryAction(9, viewModel, arg1 as CartAction))
            }
        }
    }

    /**
     * Each branch acts only when the state has the expected subclass; any other state is silently
     * ignored.
     */
    fun handleEvent(state: UiState) {

        when (branchId) {
            8 -> if (state is BonusState) {
                val viewModel = target as BonusViewModel
                val id = (arg1 as BonusItem).id
                // An enabled bonus opens item id; a disabled one posts ShowBonusUnavailable
                // instead.
                val effect: BonusEffect = if (state.info.isEnabled) {
                    OpenBonus(id)
                } else {
                    ShowBonusUnavailable
                }
                viewModel.effects.post(effect)
            }

            20 -> if (state is AddressFormState) {
                val viewModel = target as AddressViewModel
                val action = arg1 as AddressAction
                val userAddress = state.userAddress
                val address = when (action) {
                    is AddressFieldChanged -> when (action.field.ordinal) {
                        0 -> userAddress.copy(entrance = action.value)
                        1 -> userAddress.copy(floor = action.value)
                        2 -> userAddress.copy(intercom = action.value)
                        3 -> userAddress.copy(apartment = action.value)
                        else -> throw NoWhenBranchMatchedException()
                    }

                    // A private house has no entrance, floor, apartment or intercom
                    is PrivateHouseChanged -> if (action.isPrivateHouse) {
                        userAddress.copy(
                                entrance = null,
                                floor = null,
                                apartment = null,
                                intercom = null,
                                isPrivateHouse = true,
                        )
                    } else {
                        userAddress.copy(isPrivateHouse = false)
                    }

                    else -> throw NoWhenBranchMatchedException()
                }
                // The edited address is mapped to a form state and merged onto initialAddress, or
                // onto the address as it was before this edit when there is no initialAddress.
                val formState = viewModel.formMapper.map(address)
                val baseAddress = viewModel.initialAddress ?: state.userAddress
                val newState = viewModel.stateMerger.merge(baseAddress, formState)
                viewModel.stateRelay.update(newState)
            }

            else -> if (state is SelectionState) {
                // A copy is edited so the current state's list is left as it is; remove drops only
                // the first equal item, and a new state is pushed even when nothing was removed.
                val items = state.items.toMutableList()
                items.remove(target as SelectableItem)
                val viewModel = arg1 as SelectionViewModel
                val newState = SelectionState(items)
                viewModel.stateRelay.update(newState)
            }
        }
    }
}
