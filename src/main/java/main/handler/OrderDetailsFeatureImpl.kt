package main.handler

import android.os.Parcelable
import android.text.SpannedString
import app.content.LinkType
import app.anniversary.tag.LinkType as RemoteLinkType
import app.promo.banner.BannerViewUiModel
import app.promo.banner.Extra
import app.valnonor.ValnoNorNetworkData
import api.OrderApi
import retrofit2.converter.gson.GsonConverterFactory
import androidx.core.content.ContextCompat
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.cart3.ChangeProductQuantityAction
import app.config2.ApiConfig
import config.AppConfigProvider
import app.cart4.AddToCart
import app.cart4.RemoveFromCart
import app.di.MainComponentImpl
import app.effects2.ErrorHandler
import app.events2.Action2
import app.events2.ActionProcessor
import app.module.EffectObserver
import app.navigation2.AppRouter
import app.navigation2.requireNavigationControllerAny
import app.order.OrderStatus
import app.order.iconResId
import app.order.statusType
import app.order.summary.DeliveryType
import app.order.ui.DeliveryState
import app.order.ui.EstimatedArrivalFormatter
import app.order.ui.FastDeliveryInfo
import app.order.ui.OrderDeliveryGeoInfoUiModel
import app.orderdetails.state.OrderDeliveryProgressStatus
import app.orders4.OrderDeliveryGeoInfo
import location.Coordinates
import app.order.ui.OfdButton
import app.order.ui.OrderInfoFormatter
import app.cart.mapping.CartEntryMapper
import app.cart.ui2.CartEntryUiModelMapper
import app.order.ui.ProductItem
import app.order.ui.OrderHeaderUiModel
import app.order.ui.CustomerInStoreItem
import app.parcel2.CartEntryCardType
import app.productcard2.ProductCounterLimitMapper
import app.productcard2.ProductPriceMapper
import app.productcard2.ProductToTextInfoMapper
import app.productcard2.QuantityUnitFactory
import app.db.DefaultValues
import app.orders2.AccrualMapper
import app.orders2.DeliveryTypeMapper
import app.orders2.OrderMappers
import app.orders2.OrderPaymentStatusMapper
import app.orders2.OrderPositionMapper
import app.orders2.OrderStatusMapper
import app.orders2.PaymentDetailsMapper
import app.orders2.RedemptionsMapper
import app.pricemapping.OldCompositePriceToPriceMapper
import app.receipt.mapping.ReceiptMapper
import pricing.PriceViewModelMapper
import productmapping.ProductTypeMapper
import app.order.ui.OrderDetailsActionsButtons
import app.order.ui.PaymentError
import app.ui.args.TagViewUiModel
import app.order.ui.OfflineState
import app.order.ui.OrderDetailsUiModel
import app.product.effects.AddToFavoritesSnack
import app.product.effects.FavoritesSnack
import app.product.effects.RemoveFavoritesSnackEffect
import app.screen.provider.ScreenProvider
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import details.GetOrderDetailsUseCase
import effects.EffectPublisher
import events.EventHandlerDelegate
import featuretoggle.IsFeatureToggleEnabledUseCase
import geo.GetOrderDeliveryGeoInfoUseCase
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import java.text.SimpleDateFormat
import java.util.Locale
import javax.inject.Provider
import mappers.OrderDetailsMapper
import orders.OrderDetailsArguments
import productcard.action.FavoriteToggle
import promo.GetBannersUseCase
import rootdeps.RootDependenciesImpl
import ru.av.feature.orderhistory.screens.details.presentation.OrderDetailsFragmentViewModel
import ru.av.feature.orderhistory.screens.details.view.OrderDetailsFragment
import ru.av.data.source.network.models.orderhistory.details.OfflineOrderDetailsNetworkData
import ru.av.data.source.network.models.orderhistory.details.OnlineOrderDetailsNetworkData
import ru.av.data.source.network.models.orderhistory.details.OrderDetailsNetworkData
import ru.av.vkusomania.App
import ru.av.vkusomania.R
import support.chat.SupportChatUiListener
import supportchat.SupportChatLauncher
import theme.GetUserThemeUseCase

/**
 * The order details screen's graph, one per fragment: its view model over the app graph's order history
 * API, cart and product repositories, the router that opened the screen and the app's screen keys.
 */
class OrderDetailsFeatureImpl(val fragment: OrderDetailsFragment) : OrderDetailsFeature {
    private val app get() = fragment.requireContext().applicationContext as App
    private val graph get() = app.mainComponent.component() as MainComponentImpl

    /** The app's `ScreenProvider`, looked up at each call (the root's graph holds it). */
    private val screens = RootDependenciesImpl.lazyScreenProvider { app }

    /** The error module the fragment's error delegate is made from (none: the delegate needs only the handler). */
    val errorHandlerModule: Any? = null

    /**
     * The order's blocks: an in-store purchase shows its receipt (number, date, shop) and, when the
     * receipt is online, the button that opens it; an online order its payment warning while unpaid,
     * its delivery (status, address, time), its summary with the receipt (ReceiptMapper) and its action
     * buttons (its store on the map for a pick-up, repeating it, its receipt), its products under their header after its delivery, each on the entry
     * card as the cart shows it; a packed pick-up order its "I'm in the store" block after its delivery; an express order on its way its map and express block.
     */
    private fun blocks(details: OrderDetailsNetworkData): List<Any> =
        if (details is OfflineOrderDetailsNetworkData) {
            val date = details.dateOperation?.let { SimpleDateFormat("d MMMM yyyy", Locale("ru")).format(it) }
            listOfNotNull(OfflineState(details.code, date, details.shopName.orEmpty()), details.ofdUrl?.let(::OfdButton))
        } else if (details is OnlineOrderDetailsNetworkData) {
            onlineBlocks(details)
        } else {
            emptyList()
        }

    /** OrderApi, its dates as the server writes them (the "I'm in the store" call answers the order's status). */
    private val orderApi by lazy {
        val gson = graph.gsonProvider.get().newBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create()
        graph.retrofitProvider.get().newBuilder().apply { converterFactories().add(0, GsonConverterFactory.create(gson)) }
            .build().create(OrderApi::class.java)
    }

    private val orderMappers = OrderMappers(
        OrderStatusMapper(), DeliveryTypeMapper(), OrderPositionMapper(), AccrualMapper(), RedemptionsMapper(),
        CartEntryMapper(ProductTypeMapper(), OldCompositePriceToPriceMapper()), PaymentDetailsMapper(), OrderPaymentStatusMapper(),
    )

    /** The order's products as entry cards of the order details (not editable, no swipe). */
    private val entryCards by lazy {
        val units = QuantityUnitFactory(app)
        CartEntryUiModelMapper(units, ProductPriceMapper(), ProductToTextInfoMapper(app, ProductCounterLimitMapper(), units))
    }

    /** The summary's receipt, its dates as a till prints them. */
    private val receipts by lazy {
        ReceiptMapper(PriceViewModelMapper, OrderInfoFormatter(app, SimpleDateFormat("dd.MM.yyyy HH:mm", Locale("ru")), DefaultValues()))
    }

    private fun onlineBlocks(details: OnlineOrderDetailsNetworkData): List<Any> {
        val context = fragment.requireContext()
        val status = details.orderStatus ?: OrderStatus.CREATED
        val message = details.orderStatusDisplayMessage
        val time = SimpleDateFormat("HH:mm", Locale("ru"))
        val start = details.timeslotDeliveryStartDate
        val date = SimpleDateFormat("d MMMM", Locale("ru")).format(start ?: details.placed) +
            (start?.let { ", " + time.format(it) + (details.timeslotDeliveryDateEnd?.let { "–" + time.format(it) } ?: "") } ?: "")
        val label = TagViewUiModel(
            message.orEmpty(), ContextCompat.getColor(context, R.color.white_100),
            ContextCompat.getColor(context, status.statusType), message != null,
        )
        val delivery = DeliveryState(
            status.iconResId, message.orEmpty(), date, details.code, details.deliveryAddress.orEmpty(),
            status.statusType, details.displayPickupDateText, label,
        )
        val unpaid = if (status == OrderStatus.UNPAID) {
            val minutes = details.minutesToCancel ?: (details.secondsToCancel / 60)
            PaymentError(context.getString(R.string.order_details_payment_error_scheme, minutes), details.code)
        } else {
            null
        }
        val order = orderMappers.mapOnlineOrderDetails(details)
        val products = order.entries.map {
            ProductItem(entryCards.map(it, false, false, false, false, CartEntryCardType.ORDER_DETAILS))
        }
        val buttons = OrderDetailsActionsButtons(
            details.deliveryType == DeliveryType.PICKUP, products.isNotEmpty(), details.ofdUrl, details.ofdUrl != null,
        ).takeIf { it.isStoreLocationVisible || it.isRepeatOrderVisible || it.isCashReceiptVisible }
        val summary = receipts.toReceiptModel(order)
        val header = OrderHeaderUiModel.takeIf { products.isNotEmpty() }
        // A packed pick-up order waits in its store: its "I'm in the store" block, with what the store was told once told.
        val inStore = if (details.deliveryType == DeliveryType.PICKUP && status == OrderStatus.PACKAGED) {
            CustomerInStoreItem(
                details.code, details.inShopNotificationDate, details.timeToCollect ?: 0,
                details.inShopNotificationSuccessText.orEmpty(), null, details.inShopNotificationDate != null,
            )
        } else {
            null
        }
        // An express order on its way: its map first (where it goes; its courier once tracked), its express block for its delivery.
        val express = details.deliveryType == DeliveryType.EXPRESS_DELIVERY &&
            status !in setOf(OrderStatus.UNPAID, OrderStatus.CANCELLED, OrderStatus.DELIVERED)
        val map = OrderDeliveryGeoInfoUiModel(
            details.deliveryCoordinates?.let { Coordinates(it.latitude, it.longitude) }, null, null, details.deliveryAddress,
        ).takeIf { express }
        val deliveryBlock = if (express) FastDeliveryInfo(details.deliveryAddress, status, details.code, label, date, progressOf(status)) else delivery
        return listOfNotNull(map, unpaid, deliveryBlock, inStore, header) + products + listOfNotNull(summary, buttons)
    }

    /** The delivery stage an order's status has reached. */
    private fun progressOf(status: OrderStatus) = when (status) {
        OrderStatus.ON_PICKING, OrderStatus.PACKAGED, OrderStatus.PROCESSED -> OrderDeliveryProgressStatus.PACKAGING
        OrderStatus.DELIVERY -> OrderDeliveryProgressStatus.DELIVERY
        OrderStatus.CANCELLING, OrderStatus.CANCELLED, OrderStatus.DELIVERED -> OrderDeliveryProgressStatus.FINISHED
        else -> OrderDeliveryProgressStatus.CREATED
    }

    /**
     * An express order on its way (its map block) with where the tracking puts its courier and, when it tells one, the
     * courier's arrival in place of the delivery window; the details as they were when it answers nothing.
     */
    private fun withCourier(details: OrderDetailsUiModel): Flowable<OrderDetailsUiModel> {
        val map = details.detailList.filterIsInstance<OrderDeliveryGeoInfoUiModel>().firstOrNull() ?: return Flowable.just(details)
        return graph.orderTrackingRepositoryProvider.get().observeOrder(details.orderNumber).map { geo ->
            geo as OrderDeliveryGeoInfo
            val arrival = EstimatedArrivalFormatter(app).buildEstimatedArrivalText(geo)
            details.copy(detailList = details.detailList.map {
                when {
                    it === map -> map.copy(deliveryLocation = geo.deliveryLocation ?: map.deliveryLocation, courierLocation = geo.courierLocation)
                    it is FastDeliveryInfo && arrival != null -> it.copy(orderDeliveryDate = arrival)
                    else -> it
                }
            })
        }.onErrorReturnItem(details).toFlowable()
    }

    /**
     * An order's banner, as the merged `DispatchingObserver`'s kind 0 (out) maps it: an extra banner titled with its header,
     * its text, its image (the message first), white text on the primary accent, its link a deep link or else a web page.
     */
    private fun orderBanner(banner: ValnoNorNetworkData) = BannerViewUiModel(
        Extra(banner.headerText.orEmpty(), banner.description?.value().orEmpty(), banner.linkValue),
        SpannedString(banner.description?.value().orEmpty()), null, banner.message ?: banner.image,
        ContextCompat.getColor(app, R.color.accent_primary), ContextCompat.getColor(app, R.color.white_100),
        if (banner.linkType == RemoteLinkType.DEEP_LINK) LinkType.DEEP_LINK else LinkType.HYPER_LINK,
        banner.linkValue, null, true,
    )

    /** The view model's error handler, whose alerts the fragment shows. */
    val errorHandlerConfigProvider: Provider<ErrorHandler> = Provider { viewModel<OrderDetailsFragmentViewModel>().errorHandler }

    private val productCards by lazy { ProductCardDelegate() }

    /** The favourites' snackbars of the product rows. */
    val effectPublisherProvider: Provider<EffectPublisher<FavoritesSnack>> = Provider { productCards }

    fun favoriteActionProcessor(): ActionProcessor = productCards

    @Suppress("UNCHECKED_CAST")
    fun <T> viewModel(): T = ViewModelProvider(
        fragment,
        object : ViewModelProvider.Factory {
            override fun <V : ViewModel> create(modelClass: Class<V>): V {
                val context = fragment.requireContext().applicationContext
                val api = graph.orderHistoryApiProvider.get()
                return OrderDetailsFragmentViewModel(
                    SavedStateHandle(),
                    fragment.lifecycle,
                    context,
                    fragment.requireNavigationControllerAny() as AppRouter,
                    fragment.argumentsLazy.value,
                    GetOrderDetailsUseCase { id ->
                        api.getOrderHistoryDetails(id).map { OrderDetailsUiModel(it.code, it.code, true, null, blocks(it)) }.toFlowable()
                    },
                    // An express order's courier, as the order tracking finds it.
                    GetOrderDeliveryGeoInfoUseCase { withCourier(it) },
                    OrderDetailsMapper(ContextCompat.getColor(context, R.color.accent_primary)),
                    ErrorHandler(),
                    screens,
                    GetUserThemeUseCase(graph.userThemeRepository()),
                    // The order's banner, OrderApi's for its number; none when it has none.
                    GetBannersUseCase { args ->
                        args.id?.let { number -> orderApi.getValnoNor(number).map { listOf(orderBanner(it)) }.onErrorReturnItem(emptyList()) }
                            ?: Single.just(emptyList())
                    },
                    CartDelegate(),
                    productCards,
                    graph.customerInStorePublisherProvider.get(),
                    graph.deliveryTypeRepositoryProvider.get(),
                    EffectObserver(1),
                    SupportChatLauncher(context),
                    SupportChatUiListener(),
                    object : AppConfigProvider {
                        val c = ApiConfig()
                        override val helpUrl = c.helpUrl
                        override val helpSendLetterUrl = c.helpSendLetterUrl
                        override val recommendationsUrl = c.recommendationsUrl
                    },
                    IsFeatureToggleEnabledUseCase(graph.featureToggleRepositoryProvider.get()),
                ) as V
            }
        },
    )[OrderDetailsFragmentViewModel::class.java] as T

    /** A step of the order's product more in the cart, or a step less: the change is on the row's count (the store adds it). */
    private inner class CartDelegate : EventHandlerDelegate {
        private val subscriptions = CompositeDisposable()

        override fun handle(action: Action2) {
            val cart = graph.cartRepositoryProvider.get()
            val change = when (action) {
                is AddToCart -> ChangeProductQuantityAction(action.product, action.product.minStep, action.thresholdId, action.additionalOption, null)
                is RemoveFromCart -> ChangeProductQuantityAction(action.product, -action.product.minStep, action.thresholdId, null, null)
                else -> return
            }
            subscriptions.add(cart.changeProductQuantity(change).onErrorComplete().subscribe())
        }

        override fun dispose() = subscriptions.dispose()
        override fun isDisposed() = subscriptions.isDisposed
    }

    /** The product rows' favourite buttons: the product repository's favourites, then a snackbar. */
    private inner class ProductCardDelegate : EventHandlerDelegate, ActionProcessor, EffectPublisher<FavoritesSnack> {
        private val subscriptions = CompositeDisposable()
        private val snacks = MutableLiveData<FavoritesSnack>()
        override val effects: LiveData<FavoritesSnack> get() = snacks

        override fun handle(action: Action2) {
            if (action !is FavoriteToggle) return
            val product = action.product
            subscriptions.add(
                graph.productRepositoryProvider.get().setFavorite(product.code, action.isFavorite).subscribe({
                    snacks.postValue(if (action.isFavorite) AddToFavoritesSnack(product) else RemoveFavoritesSnackEffect(product))
                }, {}),
            )
        }

        override fun dispose() = subscriptions.dispose()
        override fun isDisposed() = subscriptions.isDisposed
    }
}
