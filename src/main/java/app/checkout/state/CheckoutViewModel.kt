package app.checkout.state

import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import app.analytics.Analytics
import app.analytics.events.CheckoutEvent
import app.analytics.events.PromoCodeAppliedEvent
import app.analytics.model.FeatureParam
import app.cart.model.CartPromoRequest
import app.checkout.domain.ApplyPromoCodeUseCase
import app.checkout.domain.CanApplyBonusesUseCase
import app.checkout.domain.CheckoutUseCase
import app.checkout.domain.DeletePromoCodeUseCase
import app.checkout.domain.GetCheckoutInfoUseCase
import app.checkout.domain.PromoCodeActionSource
import app.checkout.mapper.CheckoutDataToCheckoutFragmentUiModelMapper
import app.checkout.model.CheckoutFragmentUiModel
import app.checkout.model.CheckoutAlertUiModel
import app.checkout.model.ActionType
import app.checkout.model.DeliveryAddressUiModel
import app.checkout.model.DeliveryType
import app.checkout.model.PaymentButtonUiModel
import app.checkout.model.PromoCodeStatus
import app.checkout.model.SberPayButtonUiModel
import app.checkout.model.SberPayFlowConfig
import app.payment5.InAppPayment
import app.checkout.validation.CheckoutDataValidationStrategy
import app.core.config.AppConfigProvider
import app.core.config.AppCredentialsProvider
import app.core.context.ContextProvider
import app.effects2.ErrorHandler
import network.error.NetworkApiException
import app.events2.Action2
import app.events2.ActionProcessor
import app.extensions.openScreen
import app.module.Effect
import app.module.EffectFlow
import app.module.Registrar
import app.nav.BaseViewModel
import app.navigation2.AppRouter
import app.navigation2.BottomSheet
import app.navigation2.RootNavigation
import app.navigation.core.DeepLinkUrlParser
import app.order.domain.ObserveOrderFeaturesUseCase
import app.order.features.OrderFeatures
import app.order.model.OrderDeliveryType
import app.parcelable.OrderStatusScreenArgument
import app.payment.mapper.ModelMapper
import app.payment2.PaymentMethodType
import app.payment5.PaymentType
import app.screen.MessageScreenArguments
import app.theme.domain.GetUserThemeUseCase
import app.product.effects.ProductEffectRouter as EffectDispatcher
import app.rx.applySchedulers
import app.screen.provider.ScreenProvider
import app.settings3.Marker as ShopNavigator
import app.store3.LifecycleHolder
import app.store3.ReducerStore as StateStore
import app.cart.CartStore
import checkout.navigation.BonusOfferScreen
import app.order.feature.ActionResult
import navigation.screen.AdditionalOptionsScreen
import priviro.OrderFeaturesScreenArguments
import state.ChangeOrderFeaturesAction
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.Singles
import helpers.NavigationHelper
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.subjects.PublishSubject
import ru.av.domain.entities.exception.UnauthorizedException
import ru.av.vkusomania.R
import java.util.concurrent.TimeUnit
import state.ProceedPaymentAction
import state.PromoCodeChangedAction

/** The checkout's screen state: loading (the theme colour only) or the content ([ThemeState]). */
typealias CheckoutState = ItemsWrapper

class CheckoutViewModel(
    savedStateHandle: SavedStateHandle,
    private val contextProvider: ContextProvider,
    private val appConfigProvider: AppConfigProvider,
    private val navigator: ShopNavigator,
    private val deepLinkUrlParser: DeepLinkUrlParser,
    private val getCheckoutInfoUseCase: GetCheckoutInfoUseCase,
    private val checkoutDataToCheckoutFragmentUiModelMapper: CheckoutDataToCheckoutFragmentUiModelMapper,
    private val applyPromoCodeUseCase: ApplyPromoCodeUseCase,
    private val deletePromoCodeUseCase: DeletePromoCodeUseCase,
    private val checkoutUseCase: CheckoutUseCase,
    private val checkoutDataValidationStrategy: CheckoutDataValidationStrategy,
    private val screenProvider: ScreenProvider,
    val errorHandler: ErrorHandler,
    private val canApplyBonusesUseCase: CanApplyBonusesUseCase,
    getUserThemeUseCase: GetUserThemeUseCase,
    private val credentialsProvider: AppCredentialsProvider,
    private val paymentMethodTypeMapper: ModelMapper<PaymentMethodType, PaymentType>,
    observeOrderFeaturesUseCase: ObserveOrderFeaturesUseCase,
    orderFeaturesToOrderFeaturesUiModelMapper: ModelMapper<List<app.order.feature.OrderFeature>, OrderFeatures>,
) : BaseViewModel(),
    ActionProcessor,
    LifecycleHolder<CheckoutState>,
    Registrar<Effect> {

    /**
     * Set when checkout starts and cleared after each successful loadData.
     */
    var lastDeliveryAddress: DeliveryAddressUiModel? = null
    /**
     * Holds the latest mapped value from observeOrderFeaturesUseCase; null before the first
     * emission.
     */
    var orderFeatures: OrderFeatures? = null

    /** The screen's background under the content: the app's light theme until the user's theme is heard. */
    private var themeColor = ContextCompat.getColor(contextProvider.get(), R.color.white_100)

    private val store = StateStore<CheckoutState>(Loading(themeColor))
    private val effectHandler = EffectDispatcher()

    private val something = PublishSubject.create<String>()

    init {
        checkBonuses()
        loadData()
        subscribeTo(
            getUserThemeUseCase().applySchedulers()
                .map { userTheme -> userTheme.themeColor }
                .subscribeBy(
                    onError = Throwable::printStackTrace,
                    onNext = { color -> themeColor = color; addListener { state -> state.withThemeColor(color) } }
                )
        )
        subscribeTo(
            observeOrderFeaturesUseCase()
                .map { features -> orderFeaturesToOrderFeaturesUiModelMapper.map(features) }
                .applySchedulers()
                .subscribeBy(
                    onError = Throwable::printStackTrace,
                    onNext = { features -> orderFeatures = features }
                )
        )
        // Bonuses spent through the bonus offer change the cart's total: the checkout loads its cart again (unless the
        // order is being placed).
        addAction(
            (checkoutUseCase.cartRepository as CartStore).bonusesChanged
                .filter { lastDeliveryAddress == null }
                .subscribe({ loadData() }, Throwable::printStackTrace)
        )
        // So do the order options saved on the options screen.
        addAction(
            (checkoutUseCase.cartRepository as CartStore).orderFeaturesChanged
                .subscribe({ loadData() }, Throwable::printStackTrace)
        )
        // Typed promo code is applied to the state only after the input settles.
        subscribeTo(
            something.debounce(50L, TimeUnit.MILLISECONDS)
                .distinctUntilChanged()
                .subscribe({ code ->
                    addListener { state ->
                        (state as? ThemeState)?.let {
                            // Only the code text is replaced; the other promo fields stay as they
                            // are, but for the status: a typed code is ready to apply, an emptied
                            // one is not. Non-Content states pass through unchanged, so input
                            // arriving during loading is dropped.
                            val model = it.checkoutFragmentModel
                            val status = if (code.isBlank()) PromoCodeStatus.EMPTY else PromoCodeStatus.READY
                            it.copy(checkoutFragmentModel = withPaymentButtons(model.copy(promoCode = model.promoCode.copy(code = code, state = status, error = null))))
                        } ?: state
                    }
                }, Throwable::printStackTrace)
        )
    }

    /**
     * Property initializers and init run in declaration order. This is assigned only after
     * loadData has already been started.
     */
    val somethingWentWrongMessage: String = contextProvider.get().getString(R.string.something_went_wrong)

    fun withPaymentButtons(data: CheckoutFragmentUiModel): CheckoutFragmentUiModel {
        val selectedMethod = data.paymentMethodList.paymentInfo.paymentMethodUiModel.firstOrNull { it.isSelected }
        val blockingMessage = data.checkoutErrorMessage
        val address = data.deliveryAddress
        // Precedence: the blocking message first. With no blocking message and no selected method,
        // a pickup- or delivery-specific prompt is shown. With a selected method, there is no
        // warning.
        val warning = blockingMessage
            ?: if (selectedMethod != null) null else contextProvider.get().getString(
                if (address.deliveryType == DeliveryType.PICKUP) R.string.checkout_payment_button_warning_pickup
                else R.string.checkout_payment_button_warning_delivery
            )
        val isPaymentOnReceipt = selectedMethod != null && selectedMethod.isOfflinePayment
        // The pay text is used only for delivery with a method that is not paid on receipt.
        // Pickup, or payment on receipt, gets the plain apply text.
        val buttonText = if (!isPaymentOnReceipt && address.deliveryType != DeliveryType.PICKUP) {
            R.string.checkout_apply_pay_button_text
        } else {
            R.string.checkout_apply_button_text
        }
        // Every section must be valid and no blocking message may be present. One invalid block
        // disables the button.
        val isEnabled = blockingMessage == null &&
            address.isValid &&
            data.contactInformation.isValid &&
            data.promoCode.isValid &&
            data.summary.isValid
        val currentButton = data.buttonUiModel
        // Loading and visibility are carried over from the current button, so recomputing text
        // never cancels a running checkout indicator.
        val paymentButton = PaymentButtonUiModel(
            warning, buttonText, isEnabled, currentButton.isLoading, currentButton.isVisible
        )
        // The SberPay button exists only while SBER_PAY is the selected method. For pickup it uses
        // the apply text instead of the pay text.
        val sberPayButton = if (selectedMethod?.type == PaymentMethodType.SBER_PAY) {
            var sberPayText = R.string.checkout_apply_pay_button_text
            when (address.deliveryType) {
                DeliveryType.PICKUP -> sberPayText = R.string.checkout_apply_button_text
                else -> Unit
            }
            SberPayButtonUiModel(sberPayText)
        } else {
            null
        }
        return data.copy(buttonUiModel = paymentButton, sberPayButton = sberPayButton)
    }

    fun setState(state: CheckoutState) {
        store.dispatchState(state)
    }

    override fun addListener(reducer: (CheckoutState) -> CheckoutState) {
        store.addListener(reducer)
    }

    override fun removeListener(block: (CheckoutState) -> Unit) {
        store.removeListener(block)
    }

    override fun getLifecycle(): LiveData<CheckoutState> = store.getLifecycle()

    override fun register(effect: Effect) {
        sendEffect(effect)
    }

    override fun getComponent(): EffectFlow = effectHandler.getComponent()

    override fun handle(action: Action2) {
        when (action) {
            BackAction -> NavigationHelper.navigateBack(navigator)

            ProceedPaymentAction -> checkout()

            // The accept button of the promo code row.
            ItemTapAction -> {
                applyPromoCode(applyPromoCodeUseCase, PromoCodeStatus.LOADING, true)
            }

            DeletePromoCodeAction -> {
                applyPromoCode(deletePromoCodeUseCase, PromoCodeStatus.DELETE_LOADING, false)
            }

            is PromoCodeChangedAction -> something.onNext(action.code)

            is CheckoutAction -> onItemTap(action)

            // A refused payment opens the status with the refusal, as a declined card's does.
            is OnSberPayFlowComplete -> openOrderStatus(action.orderCode, action.refusal?.let(::Exception))

            // The payment methods' info alert: what paying with a saved method means.
            is AlertActionClicked -> if (action.actionType == ActionType.SAVED_PAYMENTS_INFO) {
                sendEffect(
                    ShowMessageScreen(
                        MessageScreenArguments(
                            titleResId = R.string.cart_saved_payments_info_warning_title,
                            descriptionResId = R.string.cart_saved_payments_info_warning_description,
                            iconResId = R.drawable.ic_24_info,
                            descriptionTextLeftMargin = contextProvider.get().resources.getDimensionPixelSize(R.dimen.spacings_48),
                        ), true
                    )
                )
            }

            // The options row: the order options screen in its checkout mode, over the checkout.
            ChangeOrderFeaturesAction -> (navigator as AppRouter).launch(
                AdditionalOptionsScreen(OrderFeaturesScreenArguments(ActionResult.FOR_CHECKOUT)), BottomSheet(hasSwiper = true), false
            )

            else -> Unit
        }
    }

    fun withState(block: (CheckoutState) -> Unit) {
        store.removeListener(block)
    }

    /** Offers the user's bonuses (the bonus offer sheet) when they can be spent on the cart. */
    fun checkBonuses() {
        subscribeTo(
            canApplyBonusesUseCase().applySchedulers().subscribe(
                { canApply -> if (canApply) (navigator as AppRouter).launch(BonusOfferScreen(), BottomSheet(fullScreen = false, hasSwiper = true), false) },
                { error -> errorHandler.showError(error) { checkBonuses() } }
            )
        )
    }

    fun loadData() {
        val cart = getCheckoutInfoUseCase()
        // Payment methods and saved cards fall back to empty lists on error. Only a cart failure
        // keeps the screen loading behind the error alert.
        val paymentMethods = getCheckoutInfoUseCase.paymentMethods().onErrorReturnItem(emptyList())
        val savedCards = getCheckoutInfoUseCase.savedCards().onErrorReturnItem(emptyList())
        subscribeTo(
            Singles.zip(cart, paymentMethods, savedCards)
                .doOnSubscribe { setState(Loading(themeColor)) }
                .doOnSuccess { lastDeliveryAddress = null }
                .applySchedulers()
                .map { (cartData, methods, cards) ->
                    withPaymentButtons(checkoutDataToCheckoutFragmentUiModelMapper.map(cartData, methods, cards))
                }
                .subscribe(
                    { data -> setState(ThemeState(themeColor, data)) },
                    // The screen stays loading behind the app's error alert, whose retry loads again.
                    { error -> errorHandler.showError(error) { loadData() } }
                )
        )
    }

    fun currentCheckoutData(): CheckoutFragmentUiModel? =
        (store.stateHolder.currentState as? ThemeState)?.checkoutFragmentModel

    fun applyPromoCode(
        actionSourceUseCase: PromoCodeActionSource, initialStatus: PromoCodeStatus, isApply: Boolean
    ) {
        // Does nothing unless the screen shows Content.
        val data = currentCheckoutData() ?: return
        val promoCode = data.promoCode
        val isAccepted = promoCode.state == PromoCodeStatus.ACCEPTED
        subscribeTo(
            actionSourceUseCase(CartPromoRequest(promoCode.code, isAccepted, null)).applySchedulers()
                .map { result -> checkoutDataToCheckoutFragmentUiModelMapper.map(result) }
                // Keep what the user has already entered or chosen on the screen.
                .map { newData ->
                    newData.copy(deliveryAddress = data.deliveryAddress, contactInformation = data.contactInformation, paymentMethodList = data.paymentMethodList)
                }
                .doOnSubscribe {
                    // The in-progress status is shown on the snapshot. The result keeps only the
                    // address and contact info from that snapshot.
                    setState(ThemeState(themeColor, withPaymentButtons(data.copy(promoCode = data.promoCode.copy(state = initialStatus)))))
                }
                .doOnError { error ->
                    // A refused code stays in the field with the server's message under it.
                    val message = if (isApply) (error as? NetworkApiException)?.message ?: somethingWentWrongMessage else null
                    val status = if (isApply) PromoCodeStatus.ERROR else data.promoCode.state
                    setState(ThemeState(themeColor, withPaymentButtons(data.copy(promoCode = data.promoCode.copy(state = status, error = message)))))
                    if (!isApply) errorHandler.showError(error, null)
                }
                .doOnSuccess {
                    // Reports the code from the snapshot taken before the request.
                    if (isApply) Analytics.send(PromoCodeAppliedEvent(data.promoCode.code))
                }
                .subscribe(
                    { newData -> setState(ThemeState(themeColor, withPaymentButtons(newData))) },
                    { }
                )
        )
    }

    /** The pay button's press: sends the order (a retry after a failed send presses it again). */
    fun processCheckoutPressedAction() = checkout()

    fun checkout() {
        // The loading flag is set first. If the state is not Content, nothing changes, and the
        // early return below leaves the screen as it was.
        val current = currentCheckoutData()
        if (current != null) {
            setState(ThemeState(themeColor, current.copy(buttonUiModel = current.buttonUiModel.copy(isLoading = true))))
        }
        // Recorded before the early returns below, so it is set even when no order is sent. A
        // successful loadData clears it back to null.
        lastDeliveryAddress = currentCheckoutData()?.deliveryAddress
        val data = current ?: return
        // With no method offered here the order is paid on the order status screen, which offers the order's methods.
        val selectedMethod = data.paymentMethodList.paymentInfo.paymentMethodUiModel.firstOrNull { it.isSelected }

        val summary = data.summary
        val totalAmount = summary.totalValue.actualPrice.raw
        val deliveryAmount = summary.deliveryValue.actualPrice.raw
        val addressModel = data.deliveryAddress
        val orderDeliveryType = toOrderDeliveryType(addressModel.deliveryType)
        // The code is reported only when its status is ACCEPTED; otherwise null.
        val acceptedPromoCode = data.promoCode.takeIf { it.state == PromoCodeStatus.ACCEPTED }?.code
        // Null until observeOrderFeaturesUseCase has emitted; the event then gets an empty list.
        val features = orderFeatures?.selectedOptions?.map { FeatureParam(it.id, it.value, null) }
        Analytics.send(
            CheckoutEvent(
                totalAmount, deliveryAmount, acceptedPromoCode, selectedMethod?.paymentCode.orEmpty(), orderDeliveryType,
                features ?: emptyList()
            )
        )

        val paymentCode = selectedMethod?.paymentCode
        // The placed order is paid with the chosen method (a saved card by its selected token), but for one paid on
        // receipt; the order status screen then shows it, with the payment's error when it failed.
        val savedCardId = selectedMethod?.savedTokens?.firstOrNull { it.isSelected }?.tokenId
        val onOrderCreated = { orderCode: String ->
            if (selectedMethod == null || selectedMethod.isOfflinePayment) {
                openOrderStatus(orderCode, null)
            } else {
                val paymentType = paymentMethodTypeMapper.map(selectedMethod.type)
                subscribeTo(
                    checkoutUseCase.payForOrder(orderCode, selectedMethod.paymentCode, savedCardId, paymentType)
                        .applySchedulers()
                        .subscribe({ result ->
                            // SberPay pays in the app: its SDK pays the bank invoice the server answered, and the order
                            // status screen opens when the SDK ends (OnSberPayFlowComplete).
                            if (result is InAppPayment) {
                                sendEffect(StartSberPayFlow(SberPayFlowConfig("", "", result.bankInvoiceId, result.orderNumber), orderCode))
                            } else if (result is app.payment5.RedirectedPayment) {
                                // A method paid on its page: the page opens, and the order status screen waits for its payment.
                                sendEffect(OpenPaymentUrl(result.url))
                                openOrderStatus(orderCode, null)
                            } else {
                                openOrderStatus(orderCode, null)
                            }
                        }, { error -> openOrderStatus(orderCode, error) })
                )
            }
        }

        // Save the delivery address with its details, select the payment method and create the order.
        val order = checkoutUseCase.placeOrder(
            addressModel.id,
            addressModel.apartment.formattedText,
            addressModel.entrance.formattedText,
            addressModel.floor.formattedText,
            addressModel.intercom.formattedText,
            addressModel.isPrivateProperty,
            data.contactInformation.comment.formattedText,
            paymentCode,
        )
        // Failure restores the snapshot taken when checkout started, rebuilt through
        // withPaymentButtons. Edits made while the order was in flight are replaced.
        // The server's refusal shows as the error row at the top of the list; other errors go to the app's alert.
        subscribeTo(
            order.applySchedulers()
                .subscribeBy(
                    onError = { error ->
                        if (error is UnauthorizedException) {
                            // A guest places no order: the checkout closes and the sign-in opens, as for a 401 elsewhere.
                            setState(ThemeState(themeColor, withPaymentButtons(data)))
                            NavigationHelper.navigateBack(navigator)
                            (navigator as AppRouter).launch(screenProvider.createAuthScreen(), RootNavigation(), false)
                            return@subscribeBy
                        }
                        val refusal = (error as? NetworkApiException)?.message?.takeIf { it.isNotBlank() }
                        val alert = refusal?.let { CheckoutAlertUiModel(ActionType.ORDER_REFUSED, it, R.drawable.ic_24_info, null, false) }
                        setState(ThemeState(themeColor, withPaymentButtons(data.copy(error = alert))))
                        if (alert == null) errorHandler.showError(error, null)
                    },
                    onSuccess = { orderCode -> onOrderCreated(orderCode) }
                )
        )
    }

    fun onItemTap(action: CheckoutAction) {
        val data = currentCheckoutData() ?: return
        // The strategy applies the edit to the section it changes.
        val newData = checkoutDataValidationStrategy.validate(action, data) as CheckoutFragmentUiModel
        // Only payment method taps are reported, with the delivery type taken from the updated
        // data.
        if (action is PaymentMethodCheckChanged) {
            Analytics.send(CheckoutEvent(action.method.paymentCode, toOrderDeliveryType(newData.deliveryAddress.deliveryType)))
        }
        setState(ThemeState(themeColor, withPaymentButtons(newData)))
    }

    fun openOrderStatus(orderCode: String, error: Throwable?) {
        // Derived from error alone, so it is true or false here and never null.
        val isSuccess: Boolean? = error == null
        // The order status screen becomes the new root, which closes the checkout flow.
        navigator.openScreen(
            screenProvider.createCartScreen(
                OrderStatusScreenArgument(orderCode, error?.message, isSuccess)
            ),
            RootNavigation(dropChain = true)
        )
    }

    fun sendEffect(effect: Effect) {
        effectHandler.sendEffect(effect)
    }

    /** Keeps [disposable] until the view model is cleared. */
    private fun subscribeTo(disposable: Disposable) = addAction(disposable)

    companion object {
        @JvmStatic
        fun toOrderDeliveryType(type: DeliveryType): OrderDeliveryType = when (type.ordinal) {
            0 -> OrderDeliveryType.DELIVERY_ON_TIME
            1 -> OrderDeliveryType.EXPRESS_DELIVERY
            2 -> OrderDeliveryType.PICKUP
            else -> throw NoWhenBranchMatchedException()
        }
    }
}
