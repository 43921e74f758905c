/*
 * Runs one of many small callbacks inside a single one-argument function object, and caseIndex
 * picks which body runs. invoke sends cases 0–3 to handleError and cases 9 and 15 to handleAction.
 * It handles 4–8 and 10–14 itself, and any other index as a stories state. Each body casts the
 * three captured values and the argument to its own fixed types, so whoever builds an instance
 * must pass them in exactly that order for the chosen index, or a ClassCastException follows.
 * Cases that only have side effects return Unit; reducer and mapping cases return a new state or a
 * Product.
 */
package app.coroutines

import analytics.Analytics
import analyticsevents.PurchaseEvent
import android.view.ViewTreeObserver
import app.bonus.statistics.BonusStatisticsFragmentState
import app.bonus.statistics.EmptyState
import app.bonus.statistics.TransactionsHistoryState
import carousel.CarouselWidget
import cartbadge.CartBadgeInfo
import cartmodel.CartPromo
import cartmodel.CartSummary
import carttab.CartTabState
import carttab.CartTabViewModel
import checkout.CheckoutFailure
import checkout.CheckoutFailureAction
import app.checkout.state.CheckoutViewModel
import checkoutmodel.CheckoutState
import comparators.MultiComparator
import errors.ErrorLambda
import feed.CarouselTabLambda
import feed.FeedContent
import feed.FeedScreenState
import feed.FeedViewModel
import feed.FeedViewModelLambda
import feed.StateUpdateLambda
import java.util.EmptyStackException
import java.util.Stack
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Lambda
import kotlin.math.roundToInt
import modes.BonusDisabledMode
import mvi.ScreenState
import network.NetworkPriceUnit
import network.NetworkProduct
import network.NetworkProductKind
import offeritems.OfferGroupItem
import offers.OffersState
import offers.OffersViewModel
import orderevents.OrderStatusEvent
import orders.OrderInfo
import orderstatus.OrderStatus
import app.events.CustomPeriod
import app.events.MonthPeriod
import app.events.Period
import app.events.WeekPeriod
import pricemapping.PriceSource
import app.product.BadgeType
import app.product.PreOrderInfo
import product.PriceUnit
import app.product.Product
import product.ProductKind
import app.product.ProductType
import product.StockStatus
import productmapping.ProductMapper
import productmapping.ProductMappingParams
import productmapping.VolumePriceLambda
import profilemodel.EmailStatus
import app.profile.model.ProfileDataUiModel
import app.profile.model.ProfileEmailUiModel
import profilescreen.ProfileLoaded
import profilescreen.ProfileScreenState
import profilescreen.ProfileViewModel
import questionnaire.QuestionnaireView
import questionnaireevents.AnswerChanged
import questionnairemodel.QuestionField
import regionitems.RegionItem
import regionitems.RegionSelection
import regions.RegionsContent
import regions.RegionsState
import regions.RegionsViewModel
import ru.av.vkusomania.R
import ru.av.widgets.inputview.InputView
import statisticsmodel.BonusStatisticsData
import statisticsmodel.EmptyReason
import statisticsmodel.EmptyStatisticsModel
import statisticsmodel.TitleItem
import statisticsui.BonusStatisticsViewModel
import statuses.OptionStatus
import storiesmodel.PlaybackState
import storiesmodel.Story
import storiesscreen.StoriesLoading
import storiesscreen.StoriesShown
import app.dialog.StoriesState
import app.dialog.StoriesViewModel
import tabs.TabsLoadingState
import transform.TransformLambda
import app.rx.operators.ValueBox

/**
 * The arity 1 given to Lambda matches the single parameter of invoke; the meaning of firstCapture,
 * secondCapture and thirdCapture depends entirely on caseIndex.
 */
class MultiCaseLambda(
        val firstCapture: Any?,
        val secondCapture: Any?,
        val thirdCapture: Any?,
        val caseIndex: Int
) : Lambda<Any?>(1), (Any?) -> Any? {

    /**
     * Error-path bodies for cases 0–3, reached from invoke with a possibly null Throwable; case 3,
     * and any other index passed here, falls into the final branch.
     */
    @Suppress("UNCHECKED_CAST")
    fun handleError(error: Throwable?) {
        when (caseIndex) {
            // Case 0 is order-sensitive: the first capture sees the error before h is called on
            // actor.d, and only after that are remaining messages drained.
            0 -> {
                (firstCapture as (Throwable?) -> Unit).invoke(error)
                val actor = secondCapture as v4.p_2
                (actor.d as ei.l_2).h(error)
                // Hand every message still left in the closed queue to the undelivered-message callback
                do {
                    // f is called again on each pass, so every message it hands out goes to the
                    // callback exactly once, in the order f yields them.
                    var message = (actor.d as ei.l_2).f()
                    // A result of type ei.p_2 counts the same as null, so it ends the loop without
                    // reaching the callback.
                    if (message is ei.p_2) {
                        message = null
                    }
                    // The loop keeps going only while a real message was delivered; if the first
                    // call yields nothing, the callback is never called at all.
                    val unit = if (message != null) {
                        (thirdCapture as (Any?, Throwable?) -> Unit).invoke(message, error)
                        Unit
                    } else {
                        null
                    }
                } while (unit != null)
            }
            1 -> {
                // Case 1 removes the captured pre-draw listener; the error argument itself is not
                // used.
                val sizeResolver = firstCapture as m5.e_2
                val observer = secondCapture as ViewTreeObserver
                val listener = thirdCapture as m5.h_2
                // A dead observer can no longer be used, so fall back to the view's current one
                if (observer.isAlive) {
                    observer.removeOnPreDrawListener(listener)
                } else {
                    sizeResolver.a.viewTreeObserver.removeOnPreDrawListener(listener)
                }
            }
            2 -> {
                // The check compares identity, not equals, so only that exact shared object skips
                // the call; any other value, null included, is passed on.
                if (firstCapture !== ei.j_2.l) {
                    eg.f_2.m((secondCapture as ei.h_2).b, firstCapture, (thirdCapture as li.h_2 as li.g_2).a)
                }
            }
            else -> {
                // The first capture, the second capture as its value and the third as a
                // CoroutineContext go to eg.f_2.m; the error argument is not used.
                eg.f_2.m(firstCapture as (Any?) -> Unit, secondCapture, thirdCapture as CoroutineContext)
            }
        }
    }

    /**
     * Case 9 reacts to a carousel tab being chosen in the feed; every other index updates an offer
     * option's status. A state of any other type is ignored with no update.
     */
    fun handleAction(state: ScreenState) {
        when (caseIndex) {
            9 -> {
                if (state is FeedScreenState) {
                    val content = state.content as? FeedContent
                    if (content != null) {
                        val viewModel = firstCapture as FeedViewModel
                        // Only CarouselWidget items are rebuilt; every other feed item is kept as
                        // the same object.
                        val items = content.items.map { item ->
                            (item as? CarouselWidget)?.let { carousel ->
                                val carouselViewModel = secondCapture as FeedViewModel
                                val categoryCode = thirdCapture as String
                                val tabsState = carousel.tabsState
                                // Precondition: some tab carries categoryCode. indexOfFirst gives
                                // -1 otherwise, and the lookup on the next line then fails.
                                val index = tabsState.tabs.indexOfFirst { it.category.code == categoryCode }
                                val tab = tabsState.tabs[index]
                                val productIds = tab.productIds
                                // A request is started only when the tab has product ids; with
                                // none, no loading happens and the tab is marked EMPTY below.
                                if (!productIds.isNullOrEmpty()) {
                                    // Products already held by the tab are reused, otherwise they are loaded by id
                                    val loadedProducts = tab.products.filterIsInstance<Product>()
                                    val products = if (loadedProducts.isEmpty()) {
                                        carouselViewModel.productsUseCase.repository.getProducts(tab.productIds.orEmpty(), false)
                                    } else {
                                        bh.t_2.g(loadedProducts)
                                    }
                                    // The same tab index goes to both CarouselTabLambda instances
                                    // (modes 0 and 1), so results are written back to the tab that
                                    // was selected.
                                    val observable = oh.d_2(products, CarouselTabLambda(carouselViewModel, index, 0), 2).p()
                                            .R(FeedViewModelLambda(carouselViewModel, 3))
                                    val withFallback = kh.e0_2(observable, TransformLambda(11, carouselViewModel, tab), 1)
                                            .K(emptyList<Any?>())
                                    val disposable = eg.f_2.d(withFallback)
                                            .O(CarouselTabLambda(carouselViewModel, index, 1), ErrorLambda(17), b5.e1_2.k)
                                    // The disposable is tied to the view model's disposables
                                    // together with its other subscriptions.
                                    jb.a_2.f(disposable, carouselViewModel.disposables)
                                }
                                // selectedPosition moves to the chosen tab even when nothing is
                                // loaded; loadingState changes only in the no-ids case.
                                carousel.copy(
                                        tabsState = tabsState.copy(
                                                selectedPosition = index,
                                                loadingState = if (tab.productIds.isNullOrEmpty()) TabsLoadingState.EMPTY
                                                else tabsState.loadingState
                                        )
                                )
                            } ?: item
                        }
                        // One updateState call covers the whole item list, so all carousels are
                        // replaced in a single emission.
                        viewModel.updateState(state.copy(content = content.copy(items = items)))
                    }
                }
            }
            else -> {
                // OffersState branch: the captures are the view model, the changed option id and
                // its new status.
                if (state is OffersState) {
                    val viewModel = firstCapture as OffersViewModel
                    val optionId = secondCapture as String
                    val status = thirdCapture as OptionStatus
                    val items = state.content.items.map { item ->
                        if (item is OfferGroupItem) {
                            val group = item.group
                            // Every option whose id matches gets the status, in every group item,
                            // so duplicate ids are all updated.
                            val options = group.options.map { option ->
                                if (option.id == optionId) option.copy(status = status) else option
                            }
                            item.copy(group = group.copy(options = options))
                        } else {
                            item
                        }
                    }
                    val updatedState = state.copy(content = state.content.copy(items = items))
                    // Only the first OfferGroupItem in the list is checked for the selected
                    // option, even if later groups contain optionId.
                    val groupItem = updatedState.content.items.firstOrNull { it is OfferGroupItem } as? OfferGroupItem
                    // Assumes selectedIndex is a valid position in options.
                    val selectedId = groupItem?.group?.let { it.options[it.selectedIndex].id }
                    // The status is applied to the whole state only when the changed option is the selected one
                    viewModel.updateState(
                            if (selectedId == optionId) viewModel.applyStatus(updatedState, status) else updatedState
                    )
                }
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(p1: Any?): Any? {
        return when (caseIndex) {
            4 -> {
                // Case 4 maps a network product to a domain Product, using the captured mapper, an
                // optional quantity and the mapping params.
                val networkProduct = p1 as NetworkProduct

                val mapper = firstCapture as ProductMapper
                val quantityOverride = secondCapture as Int?
                val params = thirdCapture as ProductMappingParams

                val productType = mapper.typeMapper.map(networkProduct.type)
                // The quantity comes from the override, then the network quantity, then 0; for
                // weight products it is in grams, as the division by 1000 below shows.
                val quantity = quantityOverride ?: networkProduct.quantity ?: 0
                val code = networkProduct.code
                val name = networkProduct.name
                val labels = networkProduct.labels.orEmpty().map {
                    mapper.labelMapper.map(it)
                }
                // actionPrice wins over price; the base-price path below is used only when both
                // are null.
                val networkPrice = networkProduct.actionPrice ?: networkProduct.price
                val price = if (networkPrice != null) {
                    mapper.priceMapper.map(networkPrice, productType, quantity)
                } else {
                    val basePrice = networkProduct.basePrice
                    if (basePrice != null) {
                        val source = PriceSource(basePrice, null)
                        val promoPrice = mapper.promoPriceMapper.mapPrice(source)
                        val oldAmount = promoPrice.oldAmount
                        // The base price is given per unit, so it is scaled to the chosen quantity
                        when (productType) {
                            ProductType.PIECE -> {
                                // Example: quantity 3 and amount 50 give 150; quantity 0 is
                                // treated as 1, so the unit price stays 50.
                                val multiplier = Math.max(quantity, 1).toDouble()
                                promoPrice.copy(
                                        amount = promoPrice.amount * multiplier,
                                        oldAmount = oldAmount?.times(multiplier)
                                )
                            }
                            ProductType.WEIGHT -> {
                                // Example: quantity 500 gives 0.5 kg, so a basePrice of 200
                                // becomes 100; zero or negative weight keeps the multiplier at 1.
                                val kilograms = quantity / 1000.0F
                                val multiplier = (if (kilograms <= 0.0F) 1.0F else kilograms).toDouble()
                                promoPrice.copy(
                                        amount = (promoPrice.basePrice ?: promoPrice.amount) * multiplier,
                                        oldAmount = oldAmount?.times(multiplier)
                                )
                            }
                            ProductType.PACKAGE -> {
                                val unitPrice = source.price
                                // Package prices are taken from the raw source, preferring
                                // actualValue over value and falling back to 0.0, and are
                                // multiplied by at least 1.
                                val amount = (unitPrice.actualValue ?: unitPrice.value ?: 0.0) * Math.max(1, quantity)
                                val oldPrice = source.oldPrice
                                val oldValue = oldPrice?.actualValue ?: oldPrice?.value
                                promoPrice.copy(
                                        amount = amount,
                                        oldAmount = oldValue?.let { it.toDouble() * Math.max(1, quantity) }
                                )
                            }
                            // Sets keep the mapped promo price unscaled.
                            ProductType.SET -> promoPrice
                        }
                    } else {
                        // No actionPrice, price or basePrice gives a product with a null price.
                        null
                    }
                }
                val isHit = networkProduct.flags?.isHit ?: false
                val isNew = networkProduct.flags?.isNew ?: false
                val stockAmount = networkProduct.stock.amount
                val badges = networkProduct.badges.orEmpty().map {
                    mapper.badgeMapper.map(it)
                }
                // In BonusDisabledMode, badges of type BONUS are dropped; everything else passes
                // through.
                val visibleBadges = if (params.mode is BonusDisabledMode) {
                    badges.filter { it.type != BadgeType.BONUS }
                } else {
                    badges
                }
                val stock = networkProduct.stock
                val preOrder = networkProduct.preOrder
                // isAvailable is true when the quantity fits the stock, or when a pre-order exists
                // that is available.
                val isAvailable = quantity <= stock.amount || (preOrder != null && preOrder.isAvailable)
                val favoriteInfo = networkProduct.favoriteInfo
                val isFavorite = if (favoriteInfo != null) {
                    favoriteInfo.isFavorite
                } else {
                    networkProduct.isFavorite ?: false
                }
                val stepValue = networkProduct.step
                // Only weight products take a step from the network, defaulting to 1; all other
                // types step by 1.
                val step = when (productType) {
                    ProductType.WEIGHT -> stepValue ?: 1
                    ProductType.PIECE, ProductType.PACKAGE, ProductType.SET -> 1
                }
                val maxQuantity = when (productType) {
                    // Piece, package and set counts are capped at 99 or the stock amount,
                    // whichever is smaller.
                    ProductType.PIECE -> Math.min(99, networkProduct.stock.amount)
                    ProductType.WEIGHT -> {
                        // Weight is counted in grams and has to stay on the step grid
                        val available = networkProduct.stock.amount
                        // The limit is aligned to the step grid counted from minQuantity, or from
                        // step if that is missing. Example: stock 1050, min 100, step 100 gives
                        // remainder 950, 950 % 100 = 50, so the max is 1000.
                        val remainder = networkProduct.stock.amount -
                                (networkProduct.minQuantity ?: networkProduct.step ?: 0)
                        // A missing or zero step becomes 1, which keeps the modulo from dividing
                        // by zero and leaves the stock amount unchanged.
                        val weightStep = networkProduct.step?.takeIf { it != 0 } ?: 1
                        // Weight is capped at 99000 grams.
                        Math.min(99000, available - remainder % weightStep)
                    }
                    ProductType.PACKAGE, ProductType.SET -> Math.min(99, networkProduct.stock.amount)
                }
                val isSeasonal = networkProduct.flags?.isSeasonal ?: false
                val minQuantity = networkProduct.minQuantity
                // Hidden only when the params ask for it and the stock is exactly 0.
                val isOutOfStockHidden = params.hideOutOfStock && networkProduct.stock.amount == 0
                val description = networkProduct.description
                val kind = when (networkProduct.kind) {
                    null -> ProductKind.UNKNOWN
                    NetworkProductKind.GIFT -> ProductKind.GIFT
                }
                // A null list stays null rather than becoming empty; otherwise each price is
                // mapped with the coefficient and sorted with MultiComparator(28).
                val volumePrices = networkProduct.volumePrices?.let { prices ->
                    val volumePriceMapping = VolumePriceLambda(params.coefficient)
                    prices.map { volumePriceMapping.invoke(it) }.sortedWith(MultiComparator(28))
                }
                val isSpecial = networkProduct.isSpecial
                val priceUnit = when (networkProduct.priceUnit) {
                    NetworkPriceUnit.GRAM -> PriceUnit.GRAM
                    NetworkPriceUnit.KILOGRAM -> PriceUnit.KILOGRAM
                    NetworkPriceUnit.PIECE -> PriceUnit.PIECE
                }
                val networkPreOrder = networkProduct.preOrder
                val preOrderInfo = if (networkPreOrder != null) {
                    PreOrderInfo(networkPreOrder.isAvailable, networkPreOrder.date)
                } else {
                    null
                }
                val isInAssortment = networkProduct.flags?.isInAssortment ?: false
                val rating = networkProduct.rating ?: 0.0F
                val reviewsCount = networkProduct.reviewsCount ?: 0
                val imageUrl = networkProduct.imageUrl ?: ""
                val article = networkProduct.article
                val sortIndex = networkProduct.sortIndex ?: 0
                // The status falls back from status to defaultStatus to "outOfStock"; if no
                // StockStatus entry has the resulting value, IN_STOCK is used.
                val statusValue = networkProduct.stock.status?.value
                        ?: networkProduct.stock.defaultStatus?.value
                        ?: "outOfStock"
                val stockStatus = StockStatus.entries.firstOrNull { it.value == statusValue } ?: StockStatus.IN_STOCK
                val link = networkProduct.link?.url
                // The assembled Product is the value invoke returns for case 4.
                Product(
                        code = code,
                        name = name,
                        labels = labels,
                        price = price,
                        isHit = isHit,
                        isNew = isNew,
                        stockAmount = stockAmount,
                        quantity = quantity,
                        type = productType,
                        badges = visibleBadges,
                        isFavorite = isFavorite,
                        isAvailable = isAvailable,
                        step = step,
                        isSeasonal = isSeasonal,
                        maxQuantity = maxQuantity,
                        minQuantity = minQuantity,
                        description = description,
                        kind = kind,
                        isSpecial = isSpecial,
                        preOrder = preOrderInfo,
                        volumePrices = volumePrices,
                        rating = rating,
                        reviewsCount = reviewsCount,
                        imageUrl = imageUrl,
                        priceUnit = priceUnit,
                        article = article,
                        sortIndex = sortIndex,
                        stockStatus = stockStatus,
                        isOutOfStockHidden = isOutOfStockHidden,
                        isInAssortment = isInAssortment,
                        link = link
                )
            }
            5 -> {
                // Case 5 ignores the argument and dispatches the input view's current text as the
                // answer for the field; null text becomes an empty string.
                val view = firstCapture as QuestionnaireView
                val field = secondCapture as QuestionField

                view.actions.dispatch(
                        AnswerChanged(field.id, (thirdCapture as InputView).text?.toString() ?: "")
                )
                Unit
            }
            6 -> {
                // Case 6 reduces the bonus statistics fragment state for the captured period and
                // loaded data.
                val receiver = p1 as BonusStatisticsFragmentState

                val period = firstCapture as Period
                // The runtime class's simple name is stored, so a WeekPeriod gives "WeekPeriod".
                val periodType = period::class.simpleName
                val viewModel = secondCapture as BonusStatisticsViewModel
                val context = viewModel.context
                val periodButtonText = when (period) {
                    is WeekPeriod -> {
                        viewModel.weekPeriodText
                    }
                    is MonthPeriod -> {
                        viewModel.monthPeriodText
                    }
                    is CustomPeriod -> {
                        val dateFormat = viewModel.dateFormat
                        String.format(
                                context.getString(
                                        R.string.text_button_custom_period,
                                        dateFormat.format(period.startDate),
                                        dateFormat.format(period.endDate)
                                )
                        )
                    }
                }
                val data = thirdCapture as BonusStatisticsData
                // Only an empty transaction list gets an empty screen, and the reason comes from
                // the balance: null amount gives STAMPS_NOT_AVAILABLE, exactly 0.0 gives
                // ZERO_BALANCE, and 12.5 gives EMPTY_TRANSACTIONS.
                val statisticsState = if (data.transactions.isEmpty()) {
                    val title = context.getString(R.string.title_last_operation_text)
                    val header = listOf(TitleItem(title))
                    val balance = data.balance
                    val amount = balance.amount
                    val reason = when {
                        amount == null -> EmptyReason.STAMPS_NOT_AVAILABLE
                        amount == 0.0 -> EmptyReason.ZERO_BALANCE
                        else -> EmptyReason.EMPTY_TRANSACTIONS
                    }
                    EmptyState(EmptyStatisticsModel(header, balance, reason))
                } else {
                    TransactionsHistoryState(data)
                }
                receiver.copy(
                        periodType = periodType,
                        textDatePeriodButton = periodButtonText,
                        bonusStatisticsState = statisticsState
                )
            }
            7 -> {
                // Case 7 sends the purchase analytics once an order code arrives; the argument is
                // that code.
                val orderCode = p1 as String

                val viewModel = firstCapture as CheckoutViewModel
                val checkoutState = secondCapture as CheckoutState
                val order = thirdCapture as OrderInfo
                val total = checkoutState.orderSummary.total
                // The discounted total is reported when there is one, otherwise the regular total.
                val amount = total.discounted?.amount ?: total.regular.amount
                val paymentMethod = viewModel.paymentMethodOf(checkoutState.payment.selectedMethod)
                val orderNumber = order.number
                // Without a cart, the event carries an empty item list.
                val items = viewModel.cart?.entries?.map { it.analyticsItem } ?: emptyList()
                val promocode = viewModel.appliedPromocode?.code
                // The purchase event is tracked first, then the STARTED status event for the same
                // order code.
                Analytics.track(PurchaseEvent(orderCode, amount, orderNumber, paymentMethod, items, promocode))
                Analytics.track(OrderStatusEvent(orderCode, OrderStatus.STARTED))
                Unit
            }
            8 -> {
                // Case 8 copies the captured error's message into the captured checkout state,
                // reduces it, and dispatches the result with the failure's code.
                val failure = p1 as CheckoutFailure

                val viewModel = firstCapture as CheckoutViewModel
                val code = failure.code
                val failedState = viewModel.reduce(
                        (secondCapture as CheckoutState).copy(errorMessage = (thirdCapture as Throwable).message)
                )
                viewModel.dispatch(CheckoutFailureAction(code, failedState))
                Unit
            }
            9 -> {
                handleAction(p1 as ScreenState)
                Unit
            }
            10 -> {
                // Case 10 builds the cart tab badge from the captured summary, view model and
                // promo box.
                val tabState = p1 as CartTabState

                val summary = firstCapture as CartSummary
                // While the summary is loading, the items count as absent, so the badge has no
                // count and no price.
                val visibleItems = if (!summary.isLoading) summary.items else null
                var itemsCount: Int? = visibleItems?.size ?: 0
                // A count of 0 becomes null, so an empty cart shows no number, while 3 items show
                // 3.
                if ((visibleItems?.size ?: 0) == 0) {
                    itemsCount = null
                }
                // The total is rounded with roundToInt (1234.6 becomes 1235), passed through
                // eg.f_2.p0, and followed by a space and the cart currency symbol.
                var totalPriceText = summary.total?.let { eg.f_2.p0(it.amount.roundToInt()) }?.let {
                    "$it ${(secondCapture as CartTabViewModel).context.getString(R.string.main_tab_title_cart_currency_symbol)}"
                }
                val isUpdating = summary.isUpdating
                // The price is only shown for a non-empty cart that is not being updated
                if (isUpdating || (visibleItems?.size ?: 0) == 0) {
                    totalPriceText = null
                }
                // The promo is read from the box each time this runs, and may be null.
                val promo = (thirdCapture as ValueBox<*>).value as CartPromo?
                val showPromoHint = promo != null && !promo.isActivated && !promo.isExpired &&
                        (visibleItems?.size ?: 0) == 0
                tabState.copy(
                        badgeInfo = CartBadgeInfo(itemsCount, totalPriceText, isUpdating, showPromoHint)
                )
            }
            11 -> {
                // Case 11 writes the captured loaded content back with the email marked
                // CONFIRMATION_SENT; the incoming state is used only as the base of the copy.
                val state = p1 as ProfileScreenState

                val content = firstCapture as ProfileLoaded
                val profile = (secondCapture as ProfileDataUiModel).copy(
                        email = (thirdCapture as ProfileEmailUiModel).copy(status = EmailStatus.CONFIRMATION_SENT)
                )
                state.copy(content = content.copy(profile = profile))
            }
            12 -> {
                // Case 12 acts only on a loaded profile, and passes a case-11 instance to
                // setState. That instance captures the content as it is now, so the reducer writes
                // this content back regardless of later changes.
                val state = p1 as ProfileScreenState
                val content = state.content as? ProfileLoaded
                if (content != null) {
                    (firstCapture as ProfileViewModel).setState(
                            MultiCaseLambda(
                                    content,
                                    secondCapture as ProfileDataUiModel,
                                    thirdCapture as ProfileEmailUiModel,
                                    11
                            )
                    )
                }
                Unit
            }
            13 -> {
                // Case 13 ignores its argument and selects the captured region in the captured
                // content; a null name becomes an empty string.
                val region = firstCapture as RegionItem
                val regionName = secondCapture as String? ?: ""
                val selection = RegionSelection(region.id, region.location, regionName)
                (thirdCapture as RegionsContent).copy(selection = selection, isConfirmEnabled = true)
            }
            14 -> {
                // Case 14 steps back through region choices held on the captured stack.
                val state = p1 as RegionsState

                try {
                    if (state is RegionsContent) {
                        // Each call pops one entry; a null entry is consumed without changing the
                        // state.
                        val previousRegion = (firstCapture as Stack<RegionItem?>).pop()
                        if (previousRegion != null) {
                            val viewModel = secondCapture as RegionsViewModel
                            // All regions are deselected, and the previous one is appended at the
                            // end of the list with isSelected set.
                            val items = state.items.map {
                                if (it is RegionItem) it.copy(isSelected = false) else it
                            }
                            val updatedItems = items.toMutableList()
                            updatedItems.add(previousRegion.copy(isSelected = true))
                            viewModel.setState(StateUpdateLambda(viewModel, updatedItems, false, 3))
                        }
                    }
                } catch (e: EmptyStackException) {
                    // Nothing to go back to: restore the initial list
                    val viewModel = secondCapture as RegionsViewModel
                    // An empty stack is expected here, and falls back to the captured list passed
                    // with the flag true instead of false.
                    viewModel.setState(StateUpdateLambda(viewModel, thirdCapture as List<Any?>, true, 3))
                }
                Unit
            }
            15 -> {
                handleAction(p1 as ScreenState)
                Unit
            }
            // Error-path indices; the argument may be null.
            0, 1, 2, 3 -> {
                handleError(p1 as Throwable?)
                Unit
            }
            else -> {
                // Any index not matched above, including negatives, is treated as a stories state
                // update.
                val state = p1 as StoriesState
                if (state is StoriesShown) {
                    val viewModel = firstCapture as StoriesViewModel
                    val screenIsResumed = secondCapture as Boolean
                    // onStoryOpened runs only while the screen is resumed; a paused screen just
                    // records PAUSED.
                    val playbackState = if (screenIsResumed) {
                        viewModel.onStoryOpened(state.currentStory().slides)
                        PlaybackState.RESUMED
                    } else {
                        PlaybackState.PAUSED
                    }
                    viewModel.setPlaybackState(playbackState)
                } else if (state == StoriesLoading) {
                    val stories = thirdCapture as List<Story>
                    // Start with the first story not viewed yet, or with the first one
                    val storyId = stories.firstOrNull { !it.isViewed }?.id ?: stories.firstOrNull()?.id
                    // An empty story list has no id, so nothing is shown and eg.f_2.w gets the
                    // events instead.
                    if (storyId != null) {
                        val viewModel = firstCapture as StoriesViewModel
                        val screenIsResumed = secondCapture as Boolean
                        val playbackState = if (screenIsResumed) PlaybackState.RESUMED else PlaybackState.PAUSED
                        val shownState = StoriesShown(stories, storyId, true, playbackState)
                        if (screenIsResumed) {
                            // The current story is reported as opened before the new state is
                            // pushed.
                            viewModel.onStoryOpened(shownState.currentStory().slides)
                        }
                        // The shown state is pushed straight into viewModel.state. States other
                        // than StoriesShown and StoriesLoading are ignored.
                        viewModel.state.accept(shownState)
                    } else {
                        eg.f_2.w((firstCapture as StoriesViewModel).events)
                    }
                }
                Unit
            }
        }
    }
}
