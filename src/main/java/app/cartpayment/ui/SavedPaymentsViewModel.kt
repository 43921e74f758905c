/*
 * Runs a checkout screen for one order: a reducer store of CheckoutState starts in Loading, and
 * user actions become state updates, navigation or one-off effects. loadData polls the order
 * status until a predicate accepts it, or falls back to the last received status. It then zips the
 * derived payment data with the store list and maps the pair into the next state. A countdown fed
 * through inputRelay and every load and payment subscription are added with addAction. PAUSED
 * disposes the current load and RESUMED starts a new one.
 */
package app.cartpayment.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import app.cartpayment.mapper.SavedPaymentsStateMapper
import config.AppConfigProvider
import app.credentials.AppCredentials as CredentialsProvider
import app.core.context.ContextProvider
import app.core.functions.PollingFunctions
import app.core.polling.DefaultPollingStrategy
import app.events2.Action2
import app.events2.ActionProcessor
import app.extensions.openScreen
import app.module.Effect
import app.module.EffectFlow as EffectStream
import app.module.Registrar
import app.nav.BaseViewModel
import app.navigation.core.DeepLinkUrlParser
import app.navigation2.Navigation
import app.navigation2.RootNavigation
import app.order.status.OrderStatusFallback
import app.order.status.OrderStatusPredicate
import app.parcelable.OrderStatusScreenArgument
import logging.FeatureLogger as PaymentMethodTypeMapper
import app.orders4.OrderStatus
import app.payment5.PaymentType
import app.product.effects.ProductEffectRouter
import app.settings3.Marker as NavController
import app.screen.MessageScreenArguments
import app.screen.provider.ScreenProvider
import app.effects2.ErrorHandler
import app.store3.LifecycleHolder
import app.store3.ReducerStore
import storeusecases.GetStoresUseCase
import app.webview.WebViewScreenArguments
import helpers.NavigationHelper
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.PublishSubject
import orderusecases.GetOrderStatusUseCase
import paymentusecases.GetOrderPaymentMethodsUseCase
import paymentusecases.GetPaymentTokensUseCase
import paymentusecases.PayForOrderUseCase
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref
import ru.av.vkusomania.R

/**
 * Delegates its listener methods and LiveData to the private store, and effect registration to the
 * private router, so state and effects pass through those two objects.
 */
class SavedPaymentsViewModel(
    savedStateHandle: SavedStateHandle,
    private val contextProvider: ContextProvider,
    val navController: NavController,
    private val appConfigProvider: AppConfigProvider,
    val errorHandler: ErrorHandler,
    private val getOrderStatusUseCase: GetOrderStatusUseCase,
    val getOrderPaymentMethodsUseCase: GetOrderPaymentMethodsUseCase,
    private val getStoresUseCase: GetStoresUseCase,
    private val deepLinkUrlParser: DeepLinkUrlParser,
    val getPaymentTokensUseCase: GetPaymentTokensUseCase,
    private val payForOrderUseCase: PayForOrderUseCase,
    val screenProvider: ScreenProvider,
    val statusMapper: SavedPaymentsStateMapper,
    val argument: OrderStatusScreenArgument,
    private val credentialsProvider: CredentialsProvider,
    private val paymentMethodTypeMapper: PaymentMethodTypeMapper,
) : BaseViewModel(), ActionProcessor, Registrar<Effect>, LifecycleHolder<CheckoutState> {

    /**
     * Set on each loadData call so PAUSED can dispose that load; the countdown and payment
     * subscriptions are separate disposables and keep running.
     */
    var loadDisposable: Disposable? = null

    /**
     * Collects every effect passed to register, plus the message-screen effect from
     * OnAlertClicked, and hands them out through getComponent and effectRelay.
     */
    private val component = ProductEffectRouter()

    /**
     * Seeded from the argument's order code and error message, so observers have a state before
     * loadData finishes.
     */
    private val store = ReducerStore<CheckoutState>(Loading(argument.orderCode, argument.checkoutErrorMessage))

    /**
     * Each emitted Int starts a new countdown, and switchMap drops the one before it.
     */
    val inputRelay = PublishSubject.create<Int>()

    /**
     * The merchant's SberPay key and login for paying by invoice: the app's credentials hold none
     * in this tree (the SDK's stand-in does not read them), so both stay empty.
     */
    val sberPayApiKey: String = ""
    val sberPayMerchantLogin: String = ""

    /** The screen's one-off effects, as its helpers send them. */
    val effectRelay: ProductEffectRouter get() = component

    /**
     * Example: emitting 3 makes intervalRange emit 0..3, starting at once and one second apart.
     * Mapping each tick as 3 minus the tick yields 3, 2, 1, 0.
     */
    init {
        // Ticks go to the consumer built with 0, and errors go to the one built with 6, which
        // loadData also uses for its errors.
        addAction(
            inputRelay
                // The seconds left to pay count down once a second; -1 stops the count.
                .switchMap { seconds ->
                    if (seconds < 0) Observable.empty() else Observable.intervalRange(0L, seconds + 1L, 0L, 1L, TimeUnit.SECONDS).map { seconds - it.toInt() }
                }
                .subscribe(CheckoutEventConsumer(this, 0), CheckoutEventConsumer(this, 6)),
        )
    }

    override fun addListener(reducer: (CheckoutState) -> CheckoutState) {
        store.addListener(reducer)
    }

    override fun register(effect: Effect) {
        component.register(effect)
    }

    /**
     * Example for ChangePaymentMode: with methods a, b and c, choosing b copies the list with only
     * b's isSelected true; any state other than NotPaid is returned unchanged.
     */
    override fun handle(event: Action2) {
        when (event) {
            is ChangePaymentMode -> addListener { state ->
                // Only a not-paid order has methods to choose from; the chosen one becomes the only selected.
                if (state is NotPaid) state.copy(paymentInfo = state.paymentInfo.copy(paymentMethodUiModel = state.paymentInfo.paymentMethodUiModel.map { it.copy(isSelected = it.id == event.method.id) })) else state
            }
            OrderAction.PRIMARY -> NavigationHelper.navigateBack(navController)
            OrderAction.SECONDARY -> removeListener { CheckoutStateLambda(this, 2)(it) }
            // The order list is queued before the step back, as a cancelled order's button does.
            OrderAction.ORDERS -> {
                (navController as app.navigation2.AppRouter).postponeRoutes(app.order.screen.OrderListHostScreen() to Navigation())
                NavigationHelper.navigateBack(navController, launchPostponed = true)
            }
            OrderAction.ALTERNATE -> {
                // The order code fills both of the first two parameters, with false as the third.
                val orderCode = argument.orderCode
                navController.openScreen(screenProvider.createOrderHistoryScreen(orderCode, orderCode, false), RootNavigation(dropChain = true))
            }
            // Stops only the latest load; a later RESUMED starts polling from scratch.
            PaymentAction.PAUSED -> loadDisposable?.dispose()
            PaymentAction.RESUMED -> loadData()
            PaymentAction.STORE_ADDRESS -> removeListener { CheckoutStateLambda(this, 1)(it) }
            // The other payment methods' toggle needs no handling on this screen.
            PaymentMethodsEmpty -> Unit
            is OnAlertClicked -> component.register(
                ShowMessageScreen(
                    MessageScreenArguments(
                        titleResId = R.string.cart_saved_payments_info_warning_title,
                        descriptionResId = R.string.cart_saved_payments_info_warning_description,
                        iconResId = R.drawable.ic_24_info,
                        descriptionTextLeftMargin = contextProvider.get().resources.getDimensionPixelSize(R.dimen.spacings_48),
                    ),
                ),
            )
            // The help URL is read from appConfigProvider at click time, not when the view model
            // is built.
            PaymentAction.INFO_LINK -> {
                val webViewScreen = screenProvider.createFamilySettingsScreen(
                    WebViewScreenArguments(url = appConfigProvider.helpUrl),
                )
                navController.openScreen(webViewScreen, Navigation())
            }
            is OnSberPayFlowComplete -> {
                // Opens a status screen for the event's order with its refusal as the message and
                // null as the third argument.
                navController.openScreen(
                    // A refused payment's status shows the refusal, as a declined card's does.
                    screenProvider.createCartScreen(OrderStatusScreenArgument(event.orderCode, event.refusal, null)), RootNavigation(dropChain = true),
                )
            }
        }
    }

    override fun removeListener(block: (CheckoutState) -> Unit) {
        store.removeListener(block)
    }

    override fun getComponent(): EffectStream = component.effects()

    /**
     * Each call builds a fresh chain, so a resumed load does not reuse the earlier load's state.
     */
    fun loadData() {
        val orderCode = argument.orderCode
        val isPaymentFlowCompleted = argument.isPaymentFlowCompleted ?: false
        // Keeps the last received status for the fallback after polling fails
        val lastStatus = Ref.ObjectRef<Any>()
        val orderStatus = getOrderStatusUseCase(orderCode)
        val fallback = OrderStatusFallback(lastStatus, isPaymentFlowCompleted)
        val predicate = OrderStatusPredicate(lastStatus)
        // Re-requests the status by the polling strategy until the predicate accepts it
        val polledStatus = orderStatus
            .map(PollingFunctions.untilAccepted(predicate))
            .toObservable()
            .retryWhen(PollingFunctions.retryBy(DefaultPollingStrategy))
            .singleOrError()
            .onErrorResumeNext(fallback)
        // Consumers 1 and 2 see the status on the main thread before mapper 0 turns it into
        // payment data on the io scheduler.
        val paymentData = polledStatus
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess(CheckoutEventConsumer(this, 1))
            .doOnSuccess(CheckoutEventConsumer(this, 2))
            .observeOn(Schedulers.io())
            .flatMap { status -> @Suppress("UNCHECKED_CAST") (OrderStatusMapper(this, 0).apply(status) as Single<Any>) }
        // A failed store request becomes an empty list, so stores alone never fail the zip.
        val stores = getStoresUseCase().onErrorReturnItem(emptyList())
        // zip waits for both sources, so an error from paymentData still reaches consumer 6.
        // Consumer 3 runs on subscribe, and consumer 4 runs on the main thread before consumer 5
        // gets the mapped result.
        val disposable = Single.zip(paymentData, stores, ::Pair)
            .map(OrderStatusMapper(this, 1))
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(CheckoutEventConsumer(this, 3))
            .doOnSuccess(CheckoutEventConsumer(this, 4))
            .subscribe(CheckoutEventConsumer(this, 5), CheckoutEventConsumer(this, 6))
        // Stored before addAction, so PAUSED can dispose this load even while it is still
        // subscribing.
        loadDisposable = disposable
        addAction(disposable)
    }

    override fun getLifecycle(): LiveData<CheckoutState> = store.getLifecycle()

    /**
     * The use case takes savedPaymentId before paymentSystemName, the reverse of this method's
     * parameter order.
     */
    fun payForOrder(orderCode: String, paymentCode: String?, paymentSystemName: String?, savedPaymentId: String?, paymentType: PaymentType) {
        // The use case keeps the payment type upstream of observeOnSchedulerDomain, so it runs on
        // the thread that delivers the payment result, before any callback further down.
        val payment = payForOrderUseCase(orderCode, paymentCode, savedPaymentId, paymentSystemName, paymentType)
        // Both doOnSubscribe callbacks run on the subscribing thread, with 7 before 8.
        // doOnTerminate clears isProceedButtonLoading after success or error, but not after
        // disposal. Before the error handler gets them, the null codes and names become empty
        // strings.
        addAction(
            payment
                .doOnSubscribe(CheckoutEventConsumer(this, 7))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(CheckoutEventConsumer(this, 8))
                .doOnTerminate { addListener { state -> if (state is NotPaid) state.copy(isProceedButtonLoading = false) else state } }
                .subscribe(
                    CheckoutStateLambda(this, 4)::invoke,
                    ErrorHandlerLambda(this, orderCode, paymentCode.orEmpty(), savedPaymentId.orEmpty(), paymentSystemName.orEmpty(), paymentType)::invoke,
                ),
        )
    }
}
