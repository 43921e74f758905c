package app.checkout.state

import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import analytics.ImageLoader2
import app.analytics.events.CheckoutEvent
import app.analytics.events.InfoPageOpenedEvent
import app.analytics.events.PromoCodeAppliedEvent
import app.analytics.model.FeatureParam
import app.cart.data.AddressDto
import app.cart.model.AddressDetails
import app.cart.model.CartPromoRequest
import app.cart3.DeliveryAddress
import app.checkout.data.CheckoutRepositoryImpl
import app.checkout.domain.ApplyPromoCodeUseCase
import app.checkout.domain.CanApplyBonusesUseCase
import app.checkout.domain.CheckoutUseCase
import app.checkout.domain.DeletePromoCodeUseCase
import app.checkout.domain.GetCheckoutInfoUseCase
import app.checkout.domain.PromoCodeActionSource
import app.checkout.mapper.CheckoutDataToCheckoutFragmentUiModelMapper
import app.checkout.model.CheckoutFragmentUiModel
import app.checkout.model.DeliveryAddressUiModel
import app.order.DeliveryType
import app.checkout.model.PaymentButtonUiModel
import app.checkout.model.PromoCodeStatus
import app.checkout.model.SberPayButtonUiModel
import app.checkout.validation.CheckoutDataValidationStrategy
import app.config.AppConfigProviderImpl
import app.checkout.state.ActionHandler
import config.AppConfigProvider
import app.core.config.AppCredentialsProvider
import app.core.context.ContextProvider
import app.core.effect.EffectProducer
import app.core.effect.EffectStream
import app.core.effect.dispatch.EffectDispatcher
import app.effects2.ErrorHandler
import app.core.extensions.applyIoSchedulers
import app.rx.applySchedulers
import app.core.extensions.goBack
import app.core.extensions.saveDeliveryAddress
import app.core.state.StateHolder
import app.core.state.StateStore
import app.nav.BaseViewModel
import app.delivery.navigation.DeliveryTypesScreenArgument
import app.features.navigation.AdditionalOptionsScreenArguments
import navigation.screen.AdditionalOptionsScreen
import app.mapper.Mapper
import app.message.navigation.ScreenMessageArgs
import app.navigation.ShopNavigator
import app.navigation2.BottomSheet
import app.navigation.core.DeepLinkUrlParser
import app.navigation.core.FullScreen
import app.navigation.core.RootScreen
import app.screen.provider.ScreenProvider
import app.order.domain.ObserveGarreVikUseCase
import app.order.features.GarreVik
import app.order.model.OrderDeliveryType
import app.order.model.GarreVikScreenMode
import app.parcelable.OrderStatusScreenArgument
import app.payment.data.PaymentsRepositoryImpl
import app.payment.error.PaymentException
import app.payment.mapper.ModelMapper
import app.payment2.PaymentMethodType
import app.payment.order.OrderPaymentRepositoryImpl
import app.theme.domain.GetUserThemeUseCase
import app.webview.navigation.WebViewScreenArgument
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.kotlin.Singles
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.subjects.PublishSubject
import ru.av.vkusomania.R
import java.util.concurrent.TimeUnit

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
    private val deliveryAddressMapper: Mapper,
    private val checkoutDataValidationStrategy: CheckoutDataValidationStrategy,
    private val screenProvider: ScreenProvider,
    private val errorHandler: ErrorHandler,
    private val canApplyBonusesUseCase: CanApplyBonusesUseCase,
    private val promoCodeUiModelMapper: Mapper,
    getUserThemeUseCase: GetUserThemeUseCase,
    private val promoCodeChangedReducer: Mapper,
    private val credentialsProvider: AppCredentialsProvider,
    private val paymentMethodTypeMapper: ModelMapper,
    observeGarreVikUseCase: ObserveGarreVikUseCase,
    garreVikToGarreVikUiModelMapper: ModelMapper,
) : BaseViewModel(),
    ActionHandler<CheckoutAction>,
    StateHolder<CheckoutState>,
    EffectProducer<CheckoutEffect> {

    /**
     * Set when checkout starts and cleared after each successful loadData.
     */
    var lastDeliveryAddress: DeliveryAddressUiModel? = null
    /**
     * Holds the latest mapped value from observeGarreVikUseCase; null before the first
     * emission.
     */
    var garreVik: GarreVik? = null

    private val store = StateStore<CheckoutState>(CheckoutState.Loading())
    private val effectHandler = EffectDispatcher<CheckoutEffect>()

    private val something = PublishSubject.create<String>()

    init {
        loadBonuses()
        loadData()
        subscribeTo(
            getUserThemeUseCase().applyIoSchedulers()
                .map { userTheme -> userTheme.isDark }
                .subscribeBy(
                    onError = Throwable::printStackTrace,
                    onNext = { isDark -> sendEffect(CheckoutEffect.ApplyTheme(isDark)) }
                )
        )
        subscribeTo(
            observeGarreVikUseCase()
                .map { result -> result.features }
                .map { features -> garreVikToGarreVikUiModelMapper.map(features) }
                .applyIoSchedulers()
                .subscribeBy(
                    onError = Throwable::printStackTrace,
                    onNext = { features -> garreVik = features }
                )
        )
        // Typed promo code is applied to the state only after the input settles.
        subscribeTo(
            something.debounce(50L, TimeUnit.MILLISECONDS)
                .distinctUntilChanged()
                .subscribe({ code ->
                    reduceState { state ->
                        (state as? CheckoutState.Content)?.let {
                            // Only the code text is replaced; status and the other promo fields
                            // stay as they are. Non-Content states pass through unchanged, so
                            // input arriving during loading is dropped.
                            CheckoutState.Content(it.data.copy(promoCode = it.data.promoCode.copy(code = code)))
                        } ?: state
                    }
                }, Throwable::printStackTrace)
        )
    }

    /**
     * Property initializers and init run in declaration order. This is assigned only after
     * loadBonuses and loadData have already been started.
     */
    val somethingWentWrongMessage: String = contextProvider.get().getString(R.string.something_went_wrong)

    fun withPaymentButtons(data: CheckoutFragmentUiModel): CheckoutFragmentUiModel {
        val selectedMethod = data.paymentMethods.methods.items.firstOrNull { it.isSelected }
        val blockingMessage = data.blockingMessage
        val address = data.deliveryAddress
        // Precedence: the blocking message first. With no blocking message and no selected method,
        // a pickup- or delivery-specific prompt is shown. With a selected method, there is no
        // warning.
        val warning = blockingMessage
            ?: if (selectedMethod != null) null else contextProvider.get().getString(
                if (address.deliveryType == DeliveryType.PICKUP) R.string.checkout_payment_button_warning_pickup
                else R.string.checkout_payment_button_warning_delivery
            )
        val isPaymentOnReceipt = selectedMethod != null && selectedMethod.isPaymentOnReceipt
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
            data.contactInfo.isValid &&
            data.promoCode.isValid &&
            data.paymentMethods.isValid &&
            data.summary.isValid
        val currentButton = data.paymentButton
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
        return data.copy(paymentButton = paymentButton, sberPayButton = sberPayButton)
    }

    fun setState(state: CheckoutState) {
        store.setState(state)
    }

    override fun reduceState(reducer: (CheckoutState) -> CheckoutState) {
        store.reduceState(reducer)
    }

    override fun postEffect(effect: CheckoutEffect) {
        sendEffect(effect)
    }

    override fun onAction(action: CheckoutAction) {
        when (action) {
            CheckoutAction.Back -> navigator.goBack()

            CheckoutAction.Pay -> checkout()

            CheckoutAction.Load -> {
                applyPromoCode(applyPromoCodeUseCase, PromoCodeStatus.LOADING, true)
            }

            CheckoutAction.DeleteLoad -> {
                applyPromoCode(deletePromoCodeUseCase, PromoCodeStatus.DELETE_LOADING, false)
            }

            is CheckoutAction.EventStatus -> when (action.status) {
                CheckoutEventStatus.PASSPORT_NOTIFICATION_TAPPED -> {
                    sendEffect(
                        CheckoutEffect.ShowMessageScreen(
                            ScreenMessageArgs(
                                title = R.string.cart_passport_warning_title,
                                description = R.string.cart_passport_warning_description,
                                buttonText = R.string.cart_passport_warning_action
                            ), withScaledAnimation = false
                        )
                    )
                }

                CheckoutEventStatus.PAYMENT_INFO_NOTIFICATION_TAPPED -> {
                    sendEffect(
                        CheckoutEffect.ShowMessageScreen(
                            ScreenMessageArgs(
                                title = R.string.cart_saved_payments_info_warning_title,
                                description = R.string.cart_saved_payments_info_warning_description,
                                imageRes = R.drawable.ic_24_info,
                                topIconRoundCorner = contextProvider.get().resources.getDimensionPixelSize(R.dimen.spacings_48),
                            ), withScaledAnimation = true
                        )
                    )
                }

                // Opened as a dismissible bottom sheet so the user can return without choosing.
                CheckoutEventStatus.DELIVERY_ADDRESS_NOT_SPECIFIED -> {
                    navigator.navigate(
                        screenProvider.deliveryTypesScreen(DeliveryTypesScreenArgument()),
                        BottomSheet(isDismissible = true)
                    )
                }

                CheckoutEventStatus.CLOSE -> navigator.goBack()
            }

            is CheckoutAction.ItemTap -> onItemTap(action)

            is CheckoutAction.SmsConfirmationSuccess -> Unit

            CheckoutAction.OpenDetails -> {
                withState { state ->
                    if (state is CheckoutState.Content) {
                        sendEffect(CheckoutEffect.OpenDetails(state.data))
                    }
                }
            }

            CheckoutAction.OpenWebView -> {
                val url = AppConfigProviderImpl.config.infoUrl
                navigator.navigate(
                    screenProvider.webViewScreen(WebViewScreenArgument(url = url)),
                    FullScreen()
                )
                ImageLoader2.send(InfoPageOpenedEvent())
            }

            is CheckoutAction.Order -> {
                // The order status screen becomes the new root, then the checkout flow is closed.
                navigator.newChain(
                    screenProvider.orderStatusScreen(
                        OrderStatusScreenArgument(action.cartCode, null, null)
                    ) to RootScreen()
                )
                navigator.finishFlow(true)
            }

            CheckoutAction.AddPurpose -> {
                val arguments = AdditionalOptionsScreenArguments(GarreVikScreenMode.FOR_CHECKOUT)
                navigator.navigate(AdditionalOptionsScreen(arguments), BottomSheet())
            }
        }
    }

    override fun withState(block: (CheckoutState) -> Unit) {
        store.withState(block)
    }

    override fun effects(): EffectStream<CheckoutEffect> = effectHandler.effects()

    fun loadData() {
        val cartRepository = getCheckoutInfoUseCase.cartRepository
        val cart = cartRepository.dataSource.api.getCart()
            .map { response -> cartRepository.toCart(response) }
        // Throws ClassCastException if the use case holds any other repository implementation. The
        // same applies to the casts in loadBonuses and checkout.
        val paymentsRepository = getCheckoutInfoUseCase.paymentsRepository as PaymentsRepositoryImpl
        // Payment methods and saved cards fall back to empty lists on error. Only a cart failure
        // turns the screen into the Error state.
        val paymentMethods = paymentsRepository.dataSource.api.getPaymentMethods(null)
            .map { response -> paymentsRepository.toPaymentMethods(response) }
            .onErrorReturnItem(emptyList())
        val savedCards = paymentsRepository.dataSource.api.getSavedCards()
            .map { response -> paymentsRepository.toSavedCards(response) }
            .onErrorReturnItem(emptyList())
        subscribeTo(
            Singles.zip(cart, paymentMethods, savedCards)
                .doOnSubscribe { setState(CheckoutState.Loading()) }
                .doOnSuccess { lastDeliveryAddress = null }
                .applySchedulers()
                .map { (cartData, methods, cards) ->
                    withPaymentButtons(checkoutDataToCheckoutFragmentUiModelMapper.map(cartData, methods, cards))
                }
                .subscribe(
                    { data -> setState(CheckoutState.Content(data)) },
                    { setState(CheckoutState.Error(somethingWentWrongMessage)) }
                )
        )
    }

    override fun stateLiveData(): LiveData<CheckoutState> = store.stateHolder.liveData

    fun loadBonuses() {
        val canApplyBonuses = (canApplyBonusesUseCase.repository as CheckoutRepositoryImpl).getBonuses()
            .map { response -> response.canApply }
        subscribeTo(
            canApplyBonuses.applySchedulers().subscribe(
                { canApply -> sendEffect(CheckoutEffect.BonusesAvailability(canApply)) },
                { error -> errorHandler.handle(error) }
            )
        )
    }

    fun currentCheckoutData(): CheckoutFragmentUiModel? =
        (stateLiveData().value as? CheckoutState.Content)?.data

    fun applyPromoCode(
        actionSourceUseCase: PromoCodeActionSource, initialStatus: PromoCodeStatus, isApply: Boolean
    ) {
        // Does nothing unless the screen shows Content.
        val data = currentCheckoutData() ?: return
        val promoCode = data.promoCode
        val isAccepted = promoCode.status == PromoCodeStatus.ACCEPTED
        subscribeTo(
            actionSourceUseCase(CartPromoRequest(promoCode.code, isAccepted, null)).applySchedulers()
                .map { result -> checkoutDataToCheckoutFragmentUiModelMapper.map(result) }
                // Keep what the user has already entered on the screen.
                .map { newData -> newData.copy(deliveryAddress = data.deliveryAddress, contactInfo = data.contactInfo) }
                .doOnSubscribe {
                    // The in-progress status is shown on the snapshot. The result keeps only the
                    // address and contact info from that snapshot.
                    setState(CheckoutState.Content(data.copy(promoCode = data.promoCode.copy(status = initialStatus))))
                }
                .doOnError { error ->
                    setState(CheckoutState.Content(data))
                    if (isApply) errorHandler.handle(error)
                }
                .doOnSuccess {
                    // Reports the code from the snapshot taken before the request.
                    if (isApply) ImageLoader2.send(PromoCodeAppliedEvent(data.promoCode.code))
                }
                .subscribe(
                    { newData -> setState(CheckoutState.Content(withPaymentButtons(newData))) },
                    { }
                )
        )
    }

    fun checkout() {
        // The loading flag is set first. If the state is not Content, nothing changes, and the
        // early return below leaves the screen as it was.
        withState { state ->
            if (state is CheckoutState.Content) {
                val current = state.data
                setState(CheckoutState.Content(current.copy(paymentButton = current.paymentButton.copy(isLoading = true))))
            }
        }
        // Recorded before the early returns below, so it is set even when no order is sent. A
        // successful loadData clears it back to null.
        lastDeliveryAddress = currentCheckoutData()?.deliveryAddress
        val data = currentCheckoutData() ?: return
        val selectedMethod = data.paymentMethods.methods.items.firstOrNull { it.isSelected } ?: return

        val summary = data.summary
        val total = summary.total
        // The discounted amount wins when present. For example, price 1000 with discountPrice 850
        // reports 850.
        val totalAmount = total.discountPrice?.amount ?: total.price.amount
        val deliveryCost = summary.deliveryCost
        val deliveryAmount = deliveryCost.discountPrice?.amount ?: deliveryCost.price.amount
        val addressModel = data.deliveryAddress
        val orderDeliveryType = toOrderDeliveryType(addressModel.deliveryType)
        // The code is reported only when its status is ACCEPTED; otherwise null.
        val acceptedPromoCode = data.promoCode.takeIf { it.status == PromoCodeStatus.ACCEPTED }?.code
        // Null until observeGarreVikUseCase has emitted; the event then gets an empty list.
        val features = garreVik?.selectedOptions?.map { FeatureParam(it.id, it.value, null) }
        ImageLoader2.send(
            CheckoutEvent(
                totalAmount, deliveryAmount, acceptedPromoCode, selectedMethod.code, orderDeliveryType,
                features ?: emptyList()
            )
        )

        val paymentCode = selectedMethod.code
        val savedCardId = selectedMethod.savedCardId
        // First selected option only; null when the method has no options or none is selected.
        val optionId = selectedMethod.options?.firstOrNull { it.isSelected }?.id

        val contactInfo = data.contactInfo
        val deliveryAddress = DeliveryAddress(
            addressModel.id,
            null,
            addressModel.address,
            addressModel.coordinates,
            null,
            AddressDetails(
                addressModel.apartment.value,
                addressModel.entrance.value,
                addressModel.floor.value,
                addressModel.intercom.value,
                addressModel.isPrivateHouse
            ),
            toOrderDeliveryType(addressModel.deliveryType),
            contactInfo.comment.text,
            null
        )
        val paymentType = paymentMethodTypeMapper.map(selectedMethod.type)
        val onOrderCreated = { orderCode: String -> openOrderStatus(orderCode, null) }

        // Save the delivery address, select the payment method and create the order.
        val cartDataSource = checkoutUseCase.cartRepository.dataSource
        val details = deliveryAddress.details
        val coordinates = deliveryAddress.coordinates
        val addressDto = AddressDto(
            deliveryAddress.id, "", "", null,
            coordinates.latitude.toString(), coordinates.longitude.toString(),
            emptyList(), deliveryAddress.comment,
            details?.floor, details?.entrance, details?.apartment, details?.intercom, details?.isPrivateHouse,
            deliveryAddress.address, null, null, null, null, null
        )
        val paymentApi = (checkoutUseCase.paymentRepository as OrderPaymentRepositoryImpl).dataSource.api
        // Steps run strictly one after another: save address, refetch cart, sync cart, select
        // payment method, read payment status. Each starts only after the previous one completes.
        // Any failure skips the remaining steps and goes to resumeCheckoutError instead of
        // createOrder.
        val order = cartDataSource.addressDao.saveDeliveryAddress(
            addressDto.id,
            addressDto.name,
            addressDto.latitude.toDouble(),
            addressDto.longitude.toDouble(),
            addressDto.street ?: "",
            addressDto.city,
            addressDto.house,
            addressDto.apartment,
            addressDto.entrance,
            addressDto.floor,
            addressDto.intercom,
            addressDto.comment,
            addressDto.fullAddress,
            addressDto.isPrivateHouse,
            addressDto.region,
            addressDto.zone
        )
            .andThen(cartDataSource.api.getCart().ignoreElement())
            .andThen((checkoutUseCase.checkoutRepository as CheckoutRepositoryImpl).syncCart())
            .andThen(paymentApi.selectPaymentMethod(paymentCode))
            .andThen(
                paymentApi.getPaymentStatus()
                    .map { response -> response.status }
                    .flatMap { status -> checkoutUseCase.checkPaymentStatus(status) }
                    .onErrorResumeNext { error -> Single.error(PaymentException(error)) }
            )
            .onErrorResumeNext { error -> checkoutUseCase.resumeCheckoutError(error) }
            .flatMap { status ->
                checkoutUseCase.createOrder(status, onOrderCreated, paymentCode, savedCardId, optionId, paymentType)
            }
            .onErrorResumeNext { error -> checkoutUseCase.resumeOrderError(error) }
        // Success and failure both restore the snapshot taken when checkout started, rebuilt
        // through withPaymentButtons. Edits made while the order was in flight are replaced.
        subscribeTo(
            order.applySchedulers()
                .doOnError { setState(CheckoutState.Content(withPaymentButtons(data))) }
                .subscribeBy(
                    onError = { error -> errorHandler.handle(error) },
                    onSuccess = { setState(CheckoutState.Content(withPaymentButtons(data))) }
                )
        )
    }

    fun onItemTap(action: CheckoutAction.ItemTap) {
        val data = currentCheckoutData() ?: return
        // A null result means the strategy rejected the tap, and the state is left untouched.
        val newData = checkoutDataValidationStrategy.apply(action, data) ?: return
        // Only payment method taps are reported, with the delivery type taken from the updated
        // data.
        if (action is CheckoutAction.ItemTap.PaymentMethod) {
            ImageLoader2.send(CheckoutEvent(action.method.code, toOrderDeliveryType(newData.deliveryAddress.deliveryType)))
        }
        withState { setState(CheckoutState.Content(withPaymentButtons(newData))) }
    }

    fun openOrderStatus(orderCode: String, error: Throwable?) {
        // Derived from error alone, so it is true or false here and never null.
        val isSuccess: Boolean? = error == null
        val errorMessage = (error as? PaymentException)?.errorMessage
        navigator.newChain(
            screenProvider.orderStatusScreen(
                OrderStatusScreenArgument(orderCode, errorMessage, isSuccess)
            ) to RootScreen()
        )
        navigator.finishFlow(true)
    }

    fun sendEffect(effect: CheckoutEffect) {
        effectHandler.send(effect)
    }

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
