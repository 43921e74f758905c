package app.cartpayment.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import app.cartpayment.mapper.SavedPaymentsStateMapper
import config.AppConfigProvider
import app.config.CredentialsProvider
import app.core.actions.TerminateAction
import app.core.blocks.SelectionBlock
import app.core.context.ContextProvider
import app.rx.operators.ErrorRepeatFunction
import app.core.extensions.navigateBack
import app.core.extensions.observeOnSchedulerDomain
import app.core.functions.PollingFunctions
import app.core.mappers.InputSwitchMapper
import app.core.polling.DefaultPollingStrategy
import app.core.rx.zipPair
import app.core.subscribers.subscribeSafely
import events.EventHandler
import app.module.EffectStream
import app.module.Registrar
import app.nav.BaseViewModel
import app.navigation.NavController
import app.navigation.core.DeepLinkUrlParser
import app.navigation2.Navigation
import app.navigation2.RootNavigation
import app.order.details.OrderStatusFunctions
import app.order.navigation.orderDetailsScreen
import app.order.status.OrderStatusFallback
import app.order.status.OrderStatusPredicate
import app.parcelable.OrderStatusScreenArgument
import app.payment.mapper.PaymentMethodTypeMapper
import app.orders4.OrderStatus
import app.payment5.PaymentType
import app.product.effects.ProductEffectRouter
import app.screen.MessageScreenArguments
import app.screen.provider.ScreenProvider
import app.effects2.ErrorHandler
import app.store3.LifecycleHolder
import app.store3.ReducerStore
import app.stores.GetStoresUseCase
import app.webview.WebViewScreenArguments
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.PublishSubject
import orderusecases.GetOrderStatusUseCase
import paymentusecases.GetOrderPaymentMethodsUseCase
import paymentusecases.GetPaymentTokensUseCase
import paymentusecases.PayForOrderUseCase
import java.util.concurrent.atomic.AtomicReference
import ru.av.vkusomania.R

class SavedPaymentsViewModel(
    savedStateHandle: SavedStateHandle,
    private val contextProvider: ContextProvider,
    private val navController: NavController,
    private val appConfigProvider: AppConfigProvider,
    private val errorHandler: ErrorHandler,
    private val getOrderStatusUseCase: GetOrderStatusUseCase,
    private val getOrderPaymentMethodsUseCase: GetOrderPaymentMethodsUseCase,
    private val getStoresUseCase: GetStoresUseCase,
    private val deepLinkUrlParser: DeepLinkUrlParser,
    private val getPaymentTokensUseCase: GetPaymentTokensUseCase,
    private val payForOrderUseCase: PayForOrderUseCase,
    private val screenProvider: ScreenProvider,
    private val stateMapper: SavedPaymentsStateMapper,
    private val argument: OrderStatusScreenArgument,
    private val credentialsProvider: CredentialsProvider,
    private val paymentMethodTypeMapper: PaymentMethodTypeMapper,
) : BaseViewModel(), EventHandler<Action>, Registrar<SavedPaymentsEffect>, LifecycleHolder<SavedPaymentsState> {

    private var loadDisposable: Disposable? = null

    private val component = ProductEffectRouter()

    private val store = ReducerStore(SavedPaymentsState(argument.orderCode, argument.fromScreen))

    private val inputRelay = PublishSubject.create<Unit>()

    /**
     * Subscribed for the lifetime of the view model; switchMap drops the previous inner stream
     * whenever inputRelay emits again.
     */
    init {
        addAction(
            inputRelay
                .switchMap(InputSwitchMapper.INSTANCE)
                .subscribe(StatusCallback(this, 0), ErrorRepeatFunction(6)),
        )
    }

    override fun addListener(reducer: (SavedPaymentsState) -> SavedPaymentsState) {
        store.addListener(reducer)
    }

    override fun register(effect: SavedPaymentsEffect) {
        component.register(effect)
    }

    override fun handle(event: Action) {
        when (event) {
            is Action.ItemSelect -> removeListener(SelectionBlock(20, this, event.item))
            Action.BackClick -> navController.navigateBack()
            Action.WarningAction -> removeListener(SavedPaymentsBlock(this, 2))
            Action.HomeClick -> {
                val orderCode = argument.orderCode
                navController.newRootChain(screenProvider.orderDetailsScreen(orderCode, orderCode) to Navigation())
                navController.commit(true)
            }
            // Does nothing when no load has been started yet.
            Action.CancelAction -> loadDisposable?.dispose()
            Action.Load -> loadData()
            Action.ScreenLoad -> removeListener(SavedPaymentsBlock(this, 1))
            // Visibility changes need no handling on this screen.
            Action.VisibleItemChange -> Unit
            is Action.InfoClick -> component.register(
                MarkdownInfoItemUiModel(
                    MessageScreenArguments(
                        titleResId = R.string.cart_saved_payments_info_warning_title,
                        descriptionResId = R.string.cart_saved_payments_info_warning_description,
                        iconResId = R.drawable.ic_24_info,
                        iconMargin = contextProvider.get().resources.getDimensionPixelSize(R.dimen.spacings_48),
                    ),
                ),
            )
            Action.InfoLinkClick -> {
                val webViewScreen = screenProvider.webViewScreen(
                    WebViewScreenArguments(appConfigProvider.config.paymentInfoUrl, null),
                )
                navController.navigate(webViewScreen, Navigation(), false)
            }
            is Action.OrderSelect -> {
                navController.newRootChain(
                    screenProvider.orderStatusScreen(OrderStatusScreenArgument(event.orderCode, null, null)) to RootNavigation(),
                )
                navController.commit(true)
            }
        }
    }

    override fun removeListener(block: (SavedPaymentsState) -> Unit) {
        store.removeListener(block)
    }

    override fun getComponent(): EffectStream = component.effects()

    fun loadData() {
        val orderCode = argument.orderCode
        // A missing flag counts as an unfinished payment flow.
        val isPaymentFlowCompleted = argument.isPaymentFlowCompleted ?: false
        // Keeps the last received status for the fallback after polling fails
        val lastStatus = AtomicReference<OrderStatus?>()
        val orderStatus = getOrderStatusUseCase(orderCode)
        // The fallback and the predicate share lastStatus, so after polling gives up the fallback
        // works from the last status the predicate saw.
        val fallback = OrderStatusFallback(lastStatus, isPaymentFlowCompleted)
        val predicate = OrderStatusPredicate(lastStatus)
        // Re-requests the status by the polling strategy until the predicate accepts it
        val polledStatus = orderStatus
            .map(PollingFunctions.untilAccepted(predicate))
            .toObservable()
            .retryWhen(PollingFunctions.retryBy(DefaultPollingStrategy))
            .singleOrError()
            .onErrorResumeNext(fallback)
            .flatMap(OrderStatusFunctions(getOrderStatusUseCase, 11))
        // Both success callbacks run on the domain scheduler; the payment-method request that
        // follows is moved back to the io scheduler.
        val paymentData = polledStatus
            .observeOnSchedulerDomain()
            .doOnSuccess(StatusCallback(this, 1))
            .doOnSuccess(StatusCallback(this, 2))
            .observeOn(Schedulers.io())
            .flatMap(PaymentMethodsMapper(this, 0))
        // A failed store request becomes an empty list so the zip still emits; an error in the
        // payment data still fails the whole load.
        val stores = getStoresUseCase().onErrorReturnItem(emptyList())
        // zipPair emits only after both the payment data and the stores have arrived.
        val disposable = zipPair(paymentData, stores)
            .map(PaymentMethodsMapper(this, 1))
            .observeOnSchedulerDomain()
            .doOnSubscribe(StatusCallback(this, 3))
            .doOnSuccess(StatusCallback(this, 4))
            .subscribe(StatusCallback(this, 5), StatusCallback(this, 6))
        // Only the most recent load is kept here, so CancelAction disposes this chain; the same
        // subscription is also registered through addAction.
        loadDisposable = disposable
        addAction(disposable)
    }

    override fun getLifecycle(): LiveData<SavedPaymentsState> = store.stateHolder.state

    fun payForOrder(orderCode: String, paymentCode: String, tokenId: String?, cryptogram: String?, paymentType: PaymentType) {
        // The use case keeps the payment type upstream of observeOnSchedulerDomain, so it runs on
        // the thread that delivers the payment result, before any callback further down.
        val payment = payForOrderUseCase(orderCode, paymentCode, tokenId, cryptogram, paymentType)
        // observeOnSchedulerDomain moves only emissions: both doOnSubscribe callbacks run on the
        // subscribing thread at subscription, the upstream one first. doOnTerminate runs before
        // the result handler, but not on dispose.
        addAction(
            payment
                .doOnSubscribe(StatusCallback(this, 7))
                .observeOnSchedulerDomain()
                .doOnSubscribe(StatusCallback(this, 8))
                .doOnTerminate(TerminateAction(this, 26))
                .subscribeSafely(
                    PayForOrderHandler(this, orderCode, paymentCode, cryptogram, tokenId, paymentType),
                    SavedPaymentsBlock(this, 4),
                ),
        )
    }
}
