package app.mapping2

import android.text.SpannedString
import com.yandex.varioqub.config.Varioqub
import ru.av.domain.entities.exception.MappingException
import ru.av.domain.entities.exception.UnauthorizedException
import ru.av.feature.loyalty.screens.cards.model.BonusesTransferProfileUnfilledException
import ru.av.feature.loyalty.screens.zallavex.screens.drareno.presentation.ProfileUnfilledException
import ru.av.feature.orderhistory.screens.details.presentation.OrderDetailsFragmentViewModel
import ru.av.vkusomania.R

/**
 * Mapping step used in Rx chains of several screens; [caseIndex] selects the mapping,
 * [source] and [payload] are the captured values it works with.
 */
class ScreenStateMapper(val caseIndex: Int, val source: Any?, val payload: Any?) : eh.i_2<Any, Any> {

    /** The product details' model: the branch moved to `app.enums.ProductDetailsMapper`. */
    private fun mapProductDetails(value: Any): app.enums.ProductDetailsUiModel =
        (source as app.productdetail.ProductDetailsViewModel).productMapper.map(value as Pair<*, *>, payload as Boolean?)

    /**
     * This handles the boolean-driven cases 5, 6 and 14. The flag has a different meaning in each
     * of them.
     */
    fun applyFlag(flag: Boolean): bh.x_2<*> {
        return when (caseIndex) {
            5 -> {
                // In case 5 a false flag fails the chain with UnauthorizedException before any
                // loyalty card load starts.
                if (!flag) {
                    throw UnauthorizedException(null)
                }
                val viewModel = source as promo.details.ObroRixViewModel
                viewModel.loyaltyCardLoader.load(
                    viewModel.promoArgs.promoId,
                    (payload as promo.details.PromoScreenState).content.loyaltyType,
                    emptySet()
                )
            }
            6 -> {
                // In case 6 stores are loaded only when the flag is false. A true flag emits an
                // empty list without any request.
                if (!flag) {
                    (source as app.storeselect.StoreSelectViewModel).storesLoader.load((payload as v11.FormData).params)
                } else {
                    bh.t_2.g(emptyList<Any>())
                }
            }
            else -> {
                // In case 14 a true flag turns into an error carrying ProfileUnfilledException.
                // Only a false flag loads the punch card.
                if (flag) {
                    bh.t_2.e<Any>(ProfileUnfilledException())
                } else {
                    (source as app.punchcard.presentation.DrareNoViewModel).loyaltyCardLoader.load(
                        (payload as app.punchcard.model.PunchCardUiModel).id,
                        f10.LoyaltyType.PUNCH_CARD,
                        emptySet()
                    )
                }
            }
        }
    }

    override fun apply(value: Any): Any {
        return when (caseIndex) {
            0 -> {
                val pair = value as Pair<*, *>
                val products = pair.first as Iterable<app.product.Product>
                val viewModel = payload as ReplacementProductsViewModel
                val productIdChange = source as app.cart.ui2.ProductIdChange
                val items = products.map { product ->
                    val isAuthorized = pair.second as Boolean
                    val blockName = productIdChange.blockName()
                    // Positions are looked up in the original list by code, so products with the
                    // same code share the first index.
                    val position = (pair.first as List<app.product.Product>).indexOfFirst { it.code == product.code }
                    viewModel.productItemFactory.create(
                        isAuthorized,
                        product,
                        analytics.params2.AnalyticsSource(
                            app.analytics.AnalyticsScreen.REPLACEMENT_PRODUCTS.screenName,
                            "ReplacementProducts",
                            blockName,
                            position
                        ),
                        false
                    )
                }
                // Each item is paired with the product id from the change event, so the consumer
                // knows which product the replacements belong to.
                items.map { product.ui.ReplacementProductItem(it) } to productIdChange.productId()
            }
            1 -> {
                val pair = value as Pair<*, *>
                val searchHistory = pair.component1() as List<String>
                val suggestionsBox = pair.component2() as app.rx.operators.ValueBox<*>
                val sessionSuggestions = suggestionsBox.value as search.SearchSuggestions?
                if (sessionSuggestions != null) {
                    analytics3.AnalyticsFieldStore.put(
                        analytics3.AnalyticsField.SEARCH_SESSION_TEXT,
                        sessionSuggestions.sessionText ?: "",
                        true
                    )
                }
                val viewModel = source as app.search3.SearchViewModel
                val suggestions = suggestionsBox.value as search.SearchSuggestions?
                val products = suggestions?.products ?: emptyList()
                // Product ids are pushed to the relay before the state is chosen, so this also
                // happens when the no-results state follows.
                viewModel.productsRelay.accept(app.search2.ProductIdsChanged(products))
                val searchText = (payload as app.search.model.QueryTextChanged).text
                // The no-results state needs empty history and no categories, queries or products.
                // A null list counts as empty.
                if (searchHistory.isEmpty() &&
                    suggestions?.categories.isNullOrEmpty() &&
                    suggestions?.queries.isNullOrEmpty() &&
                    suggestions?.products.isNullOrEmpty()
                ) {
                    app.search3.SearchNoResultsState
                } else {
                    val historyItems = searchHistory.map { app.search2.SearchHistoryItem(it) }
                    // Category chips are dropped when the typed text is blank, even if categories
                    // were returned.
                    val categoryChips = suggestions?.categories
                        ?.takeIf { !searchText.isBlank() }
                        ?.map { chipgroup.ChipUiModel(it.id, it.name) }
                        ?: emptyList()
                    val queryChips = suggestions?.queries
                        ?.map { chipgroup.ChipUiModel(it, it) }
                        ?.take(3)
                        ?: emptyList()
                    app.search3.SearchSuggestionsState(historyItems, categoryChips, queryChips, false)
                }
            }
            // The search results' state, moved into its view model.
            2 -> (source as app.search.presentation.SearchViewModel).toState(value, payload as bonus.account.UserTheme)
            3 -> {
                // This is a merge. The promo details and summary come from the new state, but
                // isValidProfile is kept from the current state so a fresh summary cannot
                // overwrite it.
                val newCheckoutState = value as app.checkout.model.CheckoutFragmentUiModel
                val currentCheckoutState = payload as app.checkout.model.CheckoutFragmentUiModel
                currentCheckoutState.copy(
                    obroRix = newCheckoutState.obroRix,
                    summary = newCheckoutState.summary.copy(
                        isValidProfile = currentCheckoutState.summary.isValidProfile
                    )
                )
            }
            4 -> {
                val isAuthorized = value as Boolean
                val obroRix = source as app.loyalty3.ObroRix
                val viewModel = payload as promo.details.ObroRixViewModel
                // Coupons and promo codes build the same item list, except that coupons add rules
                // and promo codes add a partner link. Any other ObroRix type throws
                // MappingException.
                when (obroRix) {
                    is app.loyalty3.CouponDetails -> {
                        val mapper = viewModel.couponDetailsMapper
                        val headerItem = app.coupon.model.PromoHeaderItem(
                            mapper.promoImageMapper.map(obroRix.image),
                            obroRix.title,
                            obroRix.subtitle,
                            obroRix.isActive,
                            obroRix.label,
                            obroRix.loyaltyType,
                            obroRix.status
                        )
                        val code = obroRix.code
                        // For a coupon the code item is optional. A promo code always gets a code
                        // item, even when its code is null.
                        val codeItem = if (code != null) {
                            app.coupon.model.PromoCodeItem(code, obroRix.codeLabel, obroRix.codeDescription)
                        } else {
                            null
                        }
                        val barcode = obroRix.barcode
                        // A barcode is shown only when it exists and is marked visible. The
                        // description repeats its value only under the same condition.
                        val barcodeItem = if (barcode != null && barcode.isVisible) {
                            app.coupon.model.BarcodeItem(mapper.barcodeMapper.map(barcode))
                        } else {
                            null
                        }
                        val description = SpannedString.valueOf(
                            obroRix.description?.let { eg.CommonUtils.parseHtml(it) }
                        )
                        val period = obroRix.period?.let { mapper.periodFormatter.format(it) }
                        val descriptionCodeItem = if (code != null) {
                            app.coupon.model.PromoCodeItem(code, obroRix.codeLabel, obroRix.codeDescription)
                        } else {
                            null
                        }
                        val descriptionBarcodeItem = if (barcode != null && barcode.isVisible) {
                            app.coupon.model.BarcodeItem(mapper.barcodeMapper.map(barcode))
                        } else {
                            null
                        }
                        val descriptionItem = app.coupon.model.DescriptionItem(
                            description,
                            period,
                            descriptionCodeItem?.code,
                            descriptionBarcodeItem?.barcode?.value
                        )
                        val conditionsItem = obroRix.conditions?.let { app.coupon.model.PromoTextItem(it, true, false) }
                        val rulesItem = obroRix.rules?.let { app.coupon.model.PromoTextItem(it, true, false) }
                        val linkMapper = mapper.linkMapper
                        val content = obroRix.content as? app.loyalty3.PromoProductsContent
                        val productsItem = if (content != null) {
                            val products = content.products
                            val productIds = products.map { it.id }
                            val productItems = products.map { product ->
                                val position = products.indexOfFirst { it.code == product.code }
                                val analyticsSource = analytics.params2.AnalyticsSource(
                                    app.analytics.AnalyticsScreen.COUPON_DETAILS.screenName,
                                    "CouponDetails",
                                    "undefined",
                                    position
                                )
                                mapper.productItemFactory.create(isAuthorized, product, analyticsSource, false)
                            }
                            app.coupon.model.ProductsItem(
                                app.products.block.ProductsCarouselUiModel(
                                    content.title ?: "",
                                    null,
                                    content.subtitle,
                                    content.backgroundColor,
                                    content.link?.let { linkMapper.map(it) },
                                    productIds,
                                    productItems
                                )
                            )
                        } else {
                            null
                        }
                        // Null items are dropped, and the remaining items keep this display order.
                        val items = listOfNotNull<app.coupon.model.ObroRixItem>(
                            headerItem,
                            codeItem,
                            barcodeItem,
                            descriptionItem,
                            conditionsItem,
                            rulesItem,
                            productsItem
                        )
                        app.coupon.model.ObroRixUiModel(
                            obroRix.id,
                            items,
                            obroRix.link?.let { linkMapper.map(it) },
                            obroRix.loyaltyType,
                            obroRix.isActive,
                            app.coupon.model.ButtonState.DISABLED
                        )
                    }
                    is app.loyalty3.PromoCodeDetails -> {
                        val mapper = viewModel.promoCodeDetailsMapper
                        val headerItem = app.coupon.model.PromoHeaderItem(
                            mapper.promoImageMapper.map(obroRix.image),
                            obroRix.title,
                            obroRix.subtitle,
                            obroRix.isActive,
                            obroRix.label,
                            obroRix.loyaltyType,
                            obroRix.status
                        )
                        val code = obroRix.code
                        val codeLabel = obroRix.codeLabel
                        val codeItem = app.coupon.model.PromoCodeItem(code, codeLabel, null)
                        val barcode = obroRix.barcode
                        val barcodeItem = if (barcode != null && barcode.isVisible) {
                            app.coupon.model.BarcodeItem(mapper.barcodeMapper.map(barcode))
                        } else {
                            null
                        }
                        val description = SpannedString.valueOf(
                            obroRix.description?.let { eg.CommonUtils.parseHtml(it) }
                        )
                        val period = obroRix.period?.let { mapper.periodFormatter.format(it) }
                        val descriptionCodeItem = app.coupon.model.PromoCodeItem(code, codeLabel, null)
                        val descriptionBarcodeItem = if (barcode != null && barcode.isVisible) {
                            app.coupon.model.BarcodeItem(mapper.barcodeMapper.map(barcode))
                        } else {
                            null
                        }
                        val descriptionItem = app.coupon.model.DescriptionItem(
                            description,
                            period,
                            descriptionCodeItem.code,
                            descriptionBarcodeItem?.barcode?.value
                        )
                        val conditionsText = obroRix.conditionsText
                        val conditionsItem = if (conditionsText != null) {
                            app.coupon.model.PromoTextItem(app.content.PlainPromoText(conditionsText), true, false)
                        } else {
                            null
                        }
                        // The partner link is shown only with both an image and a title
                        val partnerLink = obroRix.partnerLink?.takeIf {
                            !it.image?.url.isNullOrEmpty() && !it.title.isNullOrEmpty()
                        }
                        val partnerItem = if (partnerLink != null) {
                            app.coupon.model.LinkItem(
                                partnerLink.title ?: "",
                                partnerLink.image?.let { mapper.partnerImageMapper.map(it) }
                            )
                        } else {
                            null
                        }
                        val linkMapper = mapper.linkMapper
                        val content = obroRix.content as? app.loyalty3.PromoProductsContent
                        val productsItem = if (content != null) {
                            val products = content.products
                            val productIds = products.map { it.id }
                            val productItems = products.map { product ->
                                val position = products.indexOfFirst { it.code == product.code }
                                val analyticsSource = analytics.params2.AnalyticsSource(
                                    app.analytics.AnalyticsScreen.COUPON_DETAILS.screenName,
                                    "PromoCodeDetails",
                                    "undefined",
                                    position
                                )
                                mapper.productItemFactory.create(isAuthorized, product, analyticsSource, false)
                            }
                            app.coupon.model.ProductsItem(
                                app.products.block.ProductsCarouselUiModel(
                                    content.title ?: "",
                                    null,
                                    content.subtitle,
                                    content.backgroundColor,
                                    content.link?.let { linkMapper.map(it) },
                                    productIds,
                                    productItems
                                )
                            )
                        } else {
                            null
                        }
                        val items = listOfNotNull<app.coupon.model.ObroRixItem>(
                            headerItem,
                            codeItem,
                            barcodeItem,
                            descriptionItem,
                            conditionsItem,
                            partnerItem,
                            productsItem
                        )
                        app.coupon.model.ObroRixUiModel(
                            obroRix.id,
                            items,
                            obroRix.link?.let { linkMapper.map(it) },
                            obroRix.loyaltyType,
                            obroRix.isActive,
                            app.coupon.model.ButtonState.DISABLED
                        )
                    }
                    else -> {
                        throw MappingException(
                            app.loyalty3.ObroRix::class.java.simpleName,
                            app.coupon.model.ObroRixUiModel::class.java.simpleName,
                            "Invalid ObroRix Type"
                        )
                    }
                }
            }
            // These cases share applyFlag, which casts the value to Boolean.
            5, 6, 14 -> applyFlag(value as Boolean)
            7 -> {
                val shouldRefresh = value as Boolean
                val interactor = (source as app.checkout3.DeliveryTimeSlotViewModel).timeSlotsInteractor
                val timeSlotIds = (payload as List<app.delivery6.DeliveryTimeUiModel>).map { it.timeSlot.id }
                // A false value calls fetchTimeSlots and a true value calls refreshTimeSlots.
                // Apart from that and the response mapper's argument, both branches build the same
                // request from the current slot ids.
                val timeSlots = if (!shouldRefresh) {
                    val repository = interactor.timeSlotsRepository as timeslots.mapping.TimeSlotsRepositoryImpl
                    val dataSource = repository.remoteDataSource
                    val json = dataSource.serializer.j(app.timeslots.network.TimeSlotsRequest(timeSlotIds))
                    val response: bh.t_2<app.timeslots.network.TimeSlotsResponse> = dataSource.api.fetchTimeSlots(json)
                    oh.g_2(response, timeslots.mapping.TimeSlotsResponseMapper(repository, 2), 1).p()
                } else {
                    val repository = interactor.timeSlotsRepository as timeslots.mapping.TimeSlotsRepositoryImpl
                    val dataSource = repository.remoteDataSource
                    val json = dataSource.serializer.j(app.timeslots.network.TimeSlotsRequest(timeSlotIds))
                    val response: bh.t_2<app.timeslots.network.TimeSlotsResponse> = dataSource.api.refreshTimeSlots(json)
                    oh.g_2(response, timeslots.mapping.TimeSlotsResponseMapper(repository, 1), 1).p()
                }
                // The loaded time slots are combined with the observed delivery state, so the
                // result re-emits whenever either source changes.
                bh.e_2.e(
                    timeSlots,
                    (interactor.deliveryStateRepository as app.cart.DeliveryStateRepository).observeState(),
                    app.cart.TimeSlotsCombiner(interactor, 2)
                )
            }
            8 -> {
                val pair = value as Pair<*, *>
                val viewModel = source as app.checkout3.DeliveryTimeSlotViewModel
                val deliveryTimeUiModel = payload as app.delivery6.DeliveryTimeUiModel
                val userAddress = (pair.first as app.rx.operators.ValueBox<*>).value as app.user.model.UserAddress?
                val apartment = userAddress?.apartment ?: viewModel.addressState.address.apartment
                val deliveryMethod = deliveryTimeUiModel.deliveryMethod
                val addressState = viewModel.addressState
                val timeSlot = deliveryTimeUiModel.timeSlot
                // Any delivery method other than pickup or courier throws here, so new method
                // types need a branch added.
                val deliveryParams: delivery4.DeliveryParams = when (deliveryMethod) {
                    is delivery4.PickupDeliveryMethod -> {
                        val address = addressState.address
                        val zone = deliveryMethod.zone()
                        val methodId = deliveryMethod.methodId()
                        val currentAddress = addressState.address
                        // For pickup, the express flag comes from the time slot and no zone id is
                        // set. The courier branch uses the method's own isExpress and zoneId.
                        val selectedTimeSlot = app.delivery.model.SelectedTimeSlot(
                            timeSlot.startDate,
                            timeSlot.endDate,
                            deliveryMethod.methodId(),
                            null,
                            timeSlot.title,
                            timeSlot.id,
                            "",
                            timeSlot.isExpress
                        )
                        delivery4.PickupDeliveryParams(
                            address.address,
                            address.coordinates,
                            zone,
                            currentAddress.id,
                            selectedTimeSlot,
                            methodId,
                            deliveryMethod.storeNumber,
                            currentAddress.cityId,
                            apartment,
                            timeSlot.isExpress,
                            currentAddress.tags,
                            currentAddress.entrance,
                            currentAddress.address
                        )
                    }
                    is delivery4.CourierDeliveryMethod -> {
                        val address = addressState.address
                        val zone = deliveryMethod.zone()
                        val methodId = deliveryMethod.methodId()
                        val currentAddress = addressState.address
                        val selectedTimeSlot = app.delivery.model.SelectedTimeSlot(
                            timeSlot.startDate,
                            timeSlot.endDate,
                            deliveryMethod.methodId(),
                            deliveryMethod.zoneId,
                            timeSlot.title,
                            timeSlot.id,
                            "",
                            deliveryTimeUiModel.deliveryMethod.isExpress()
                        )
                        delivery4.CourierDeliveryParams(
                            address.address,
                            address.coordinates,
                            zone,
                            currentAddress.id,
                            selectedTimeSlot,
                            methodId,
                            deliveryMethod.zoneId,
                            currentAddress.cityId,
                            apartment,
                            currentAddress.tags,
                            currentAddress.entrance,
                            currentAddress.address,
                            currentAddress.comment
                        )
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
                val useNearestInterval = pair.second as Boolean
                viewModel.deliveryParamsSaver.save(deliveryParams, useNearestInterval, addressState.isConfirmed)
            }
            // The delivery map's steps moved into app.delivery.mapping.DeliveryInfoFunction.
            9 -> app.delivery.mapping.DeliveryInfoFunction(9, (source as address.selection2.AddressSelectionViewModel).deliveryTypesMapper, payload as app.address.AddressUiModel?).apply(value)
            10 -> app.delivery.mapping.DeliveryInfoFunction(10, source, payload as app.address.AddressUiModel?).apply(value)
            11 -> {
                val pair = value as Pair<*, *>
                val products = pair.component1() as List<app.product.Product>
                val isAuthorized = pair.component2() as Boolean?
                val viewModel = source as app.main.actions.MainFeedViewModel
                val themeBlock = payload as pritadex.FeedThemeBlock
                products.map { product ->
                    val title = themeBlock.header.title
                    // The position is the index of the first product with the same code, so
                    // duplicates share a position.
                    val position = products.indexOfFirst { it.code == product.code }
                    viewModel.productItemFactory.create(
                        isAuthorized!!,
                        product,
                        analytics.params2.AnalyticsSource(app.analytics.AnalyticsScreen.FEED.screenName, "Themes", title, position),
                        false
                    )
                }
            }
            12 -> {
                val filterCategories = value as List<app.filter.ui.FilterCategoryUiModel>
                // This counts selected values across all categories. For example, two categories
                // with 1 and 2 selected values give 3. The reset or apply flag that follows is
                // true only when that count is non-zero.
                val selectedValuesSize = filterCategories.flatMap { it.values }.count { it.isSelected }
                app.filter.ui.FiltersFragmentUiModel(
                    filterCategories,
                    selectedValuesSize,
                    0,
                    selectedValuesSize != 0,
                    false,
                    (source as app.filter.ui.FilterParam).selectedValues,
                    (payload as filters.ui.FiltersViewModel).settings
                )
            }
            13 -> {
                val isProfileUnfilled = value as Boolean
                val bonusItem = payload as app.bonuses.BonusItem
                // An unfilled profile fails the completable with the bonus item attached.
                // Otherwise the result completes without doing anything.
                if (isProfileUnfilled) {
                    bh.a_2.l(BonusesTransferProfileUnfilledException(bonusItem))
                } else {
                    jh.d_2.a
                }
            }
            15 -> {
                (source as OrderDetailsFragmentViewModel).orderLoader.load((payload as orders.OrderDetailsArguments).orderId())
            }
            16 -> mapProductDetails(value)
            17 -> {
                val config = value as app.product.ProductListConfig
                val viewModel = source as app.productlist.ProductListViewModel
                val isAuthorized = payload as Boolean?
                val sortEvents = viewModel.sortEvents.N(app.paging.SortChanged(viewModel.currentSort))
                val products = viewModel.productListLoader.load(config, sortEvents)
                // The list state mapper receives the authorization flag as given, which may be
                // null.
                kh.e0_2(products, app.dispatch2.ProductListStateMapper(8, isAuthorized, viewModel, config), 1)
            }
            18 -> {
                val products = value as List<String>
                val viewModel = source as app.carousel2.ProductsCarouselViewModel
                val loadedProducts = viewModel.productsLoader.load(products)
                val authState = viewModel.authStateProvider.observe()
                bh.e_2.e(
                    loadedProducts,
                    authState,
                    app.carousel2.ProductsCarouselCombiner(viewModel, payload as app.products.block.ProductsCarouselConfig, products)
                )
            }
            19 -> {
                val stores = value as List<*>
                val location = payload as location.Coordinates
                (source as app.storelocator2.StoreLocatorViewModel).storesSorter.sort(stores, location)
            }
            20 -> {
                val location = value as location.Coordinates
                val viewModel = source as app.storelocator2.StoreLocatorViewModel
                val filterSelection = payload as app.filter.ui.FilterSelection
                // The pipeline order is fetch by filters, sort by location, map to UI items, and
                // finally attach the filter selection.
                val stores = viewModel.storesRepository.getStores(filterSelection.filters)
                // Sorting reuses this mapper with case 19, which passes the view model as source
                // and the location as payload.
                val sortedStores = oh.g_2(stores, ScreenStateMapper(19, viewModel, location), 0)
                val storeItems = eg.CommonUtils.mapSingle(sortedStores, app.storelocator2.StoresUiMapper(viewModel.storeUiMapper, 1))
                oh.g_2(storeItems, app.mapping3.FilterResultMapper(filterSelection, 15), 1)
            }
            21 -> {
                val categories = value as List<app.store.filter.StoreFilterCategoryData>
                val selectedFilters = payload as List<app.product.query.Filter>
                categories.map { category ->
                    val values = category.values.map { filterValue ->
                        val selectedFilter = selectedFilters.firstOrNull { it.id == filterValue.id }
                        if (selectedFilter != null) {
                            filterValue.copy(isSelected = true)
                        } else {
                            filterValue.copy(isSelected = false)
                        }
                    }
                    app.store.filter.StoreFilterCategoryData(category.name, category.id, values)
                }
            }
            else -> {
                val timerController = source as app.player.ui.ProgressTimerController
                val mediaPresenter = payload as app.player.ui.MediaPresenterBase
                // The tick counter restarts at zero while media is loading and otherwise advances
                // by one. The new value is stored on the controller and also returned.
                val ticks = if (mediaPresenter.state == app.story2.MediaState.LOADING) 0L else timerController.ticks + 1L
                timerController.ticks = ticks
                ticks
            }
        }
    }
}
