package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.cart.ui2.CartEmptyUiModel
import app.cart.ui2.CartEntryUiModelMapper
import app.cart.ui2.RedeemBonusPointsButtonUiModel
import app.cart.usecase.CartGateway
import app.navigation2.BottomSheet
import app.prilelia.RedeemCatalogScreen
import java.util.Optional
import redeem.catalog.RedeemCatalogScreenArguments
import uimapper.CartBonusInfoToRedeemButtonMapper
import app.cart3.Cart
import app.cart6.RemoveFromCartSwipe
import app.cart6.BannerClick
import app.cart6.ShowAllReferenceProductsCollectionClick
import app.cart.ui2.CartPromoRows
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import app.cart.usecase.DeleteFromCartUseCase
import app.effects2.ErrorHandler
import app.error3.Logger2
import app.events2.Action2
import app.events2.ActionProcessor
import app.nav.BaseViewModel
import app.navigation2.ChainResult
import app.navigation2.Exit
import app.navigation2.LaunchCommand
import app.navigation2.RootNavigation
import app.screen.provider.CheckoutScreenProvider
import app.store3.LifecycleHolder
import app.store3.ReducerStore
import ru.av.widgets.checkout.UserAction
import app.price.ui.PriceUiModel
import checkout.CheckoutUiModel
import checkout2.CheckoutButtonState
import checkout2.CheckoutButtonUiModel
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import product.replacement.CartRepository
import ru.av.vkusomania.R
import app.cart.usecase.UnpaidOrderStream
import app.cart3.UnpaidOrder
import app.cart6.CartAlertClick
import app.navigation2.CartSnapshot
import app.orders.UnpaidOrderRepositoryImpl
import app.parcelable.OrderStatusScreenArgument
import app.receipt.mapping.ReceiptMapper
import app.rx.operators.ValueBox
import app.cart.usecase.AddToCartUseCase
import app.cart.usecase.CartItemFactory
import app.cart6.DecrementCount
import app.cart6.FindReplacementBySwipe
import app.cart6.IncrementCount
import app.screen.args.ProductReplacementDefaultArguments
import navigation.screen.ProductReplacementScreen
import android.view.Gravity
import app.tutorial.FinishTutorialEvent
import app.tutorial.TutorialContent
import app.tutorial.TutorialShape
import app.tutorial.TutorialStep
import app.tutorial.TutorialTarget
import cart.CartFragmentEffect
import tutorial.TutorialRepository
import tutorialtypes.TutorialType
import app.cart3.BonusAvailabilityErrorCode
import app.module.Effect
import app.product.ProductShareData
import app.product.effects.ShareProductEffect
import app.cart6.RedeemUnavailableAlert
import app.cart6.RemoveFromCart
import app.cart6.ShowConfirmGiftDeletionEffect
import app.parcel2.CartEntryUiModel
import app.screen.MessageScreenArguments
import app.order.feature.ActionResult
import navigation.screen.AdditionalOptionsScreen
import priviro.OrderFeaturesScreenArguments
import app.cart.ui2.DeliveryTimeFormatter
import app.cart6.DeliveryMethodSelected
import app.delivery.DeliveryTypeInfoProvider
import app.delivery5.DeliveryMethodViewState
import app.delivery5.EmptyDeliveryData
import app.screen.args.DeliveryTypesHostScreenArguments
import delivery.navigation.DeliveryTypesHostScreen

/**
 * The cart screen's state: the checkout bar (the cart's total and its button), none for an empty cart, and the
 * product list's rows (the header, then each entry, then the promo rows), none for an empty cart; the redeem button, when
 * the cart offers products for bonuses; the header's delivery method (loading until the selected type is known).
 */
data class CartState(
    val checkout: CheckoutUiModel?,
    val rows: List<Any> = emptyList(),
    val redeem: RedeemBonusPointsButtonUiModel? = null,
    val options: Boolean = false,
    val delivery: DeliveryMethodViewState = EmptyDeliveryData,
    /** The cart is loading (the first commit's `CartItemsLoading`): the options button's placeholder shows. */
    val loading: Boolean = false,
)

/**
 * The cart screen's view model: shows the app's cart (the repository's in-memory cart, refreshed
 * from the server when the screen opens) and turns the screen's taps into cart calls and
 * navigation effects.
 */
class CartViewModel(
    private val cartRepository: CartRepository,
    private val checkoutScreens: CheckoutScreenProvider,
    private val rowMapper: CartEntryUiModelMapper,
    private val redeemButtonMapper: CartBonusInfoToRedeemButtonMapper,
    private val promoRows: CartPromoRows? = null,
    private val unpaidOrders: UnpaidOrderStream? = null,
    private val unpaidOrderToCartAlertViewUiModelMapper: ReceiptMapper? = null,
    private val navigationHostStates: Flowable<CartSnapshot> = Flowable.just(CartSnapshot.RESUMED),
    private val store: ReducerStore<CartState> = ReducerStore(CartState(null)),
    private val tutorials: TutorialRepository? = null,
    observeSelectedDeliveryTypeUseCase: DeliveryTypeInfoProvider? = null,
    selectedDeliveryTypeToDeliveryMethodUiModelMapper: DeliveryTimeFormatter? = null,
) : BaseViewModel(), ActionProcessor, LifecycleHolder<CartState> by store {
    val state: LiveData<CartState> get() = store.lifecycle

    /** The screens that the cart opens or closes, each handled once (emptied once the view has handled it). */
    val effects = MutableLiveData<ChainResult?>()
    private val effectData get() = effects

    /** The links that the list's banners and carousels open (deep links, or web pages in the browser). */
    val links = MutableLiveData<String>()

    /** The list's promo rows (banners, reference products), loaded with the cart. */
    private val promo = BehaviorSubject.createDefault(emptyList<Any>())

    /**
     * The cart's dialogs (a gift's removal to confirm, the redeem catalogue's refusal), which the fragment shows as message sheets,
     * and the cart's share (its button's text), which it hands on once to the system's share chooser under the cart's title.
     */
    val cartEffects = MutableLiveData<Effect?>()

    /** A failed load shows the app's error alert, which the fragment binds. */
    val errorHandler = ErrorHandler()

    /** The tutorial's effects, which the fragment shows itself. */
    val tutorialEffects = MutableLiveData<CartFragmentEffect>()
    private var tutorialAsked = false

    init {
        addAction(
            Flowable.combineLatest(cartRepository.getCartStore(), promo.toFlowable(BackpressureStrategy.LATEST), alerts()) { cart, promo, alerts ->
                CartState(checkout(cart), (alerts + rows(cart) + promo).takeIf { cart.entries.isNotEmpty() }.orEmpty(),
                    options = cart.entries.isNotEmpty() && cart.orderFeatures.any { !it.disabledForCart }, loading = cart.isLoading)
            }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ cartState -> store.addListener { cartState.copy(redeem = it.redeem, delivery = it.delivery) }; if (cartState.rows.isNotEmpty()) showTutorial() }) { Logger2.e(it) },
        )
        // The cart's bonus products, asked again at each change of the cart, give its redeem button.
        addAction(
            cartRepository.getCartStore()
                .switchMapSingle { cart -> redeemButton(cart) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ button -> store.addListener { it.copy(redeem = button.orElse(null)) } }) { Logger2.e(it) },
        )
        // The header's delivery method: each selected delivery type as the cart's mapper shows it (the first commit's CartConsumer 1).
        if (observeSelectedDeliveryTypeUseCase != null && selectedDeliveryTypeToDeliveryMethodUiModelMapper != null) addAction(
            observeSelectedDeliveryTypeUseCase.getDeliveryInfo().map(selectedDeliveryTypeToDeliveryMethodUiModelMapper::mapDeliveryTime)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ method -> store.addListener { it.copy(delivery = method) } }) { Logger2.e(it) },
        )
    }

    /**
     * The list's alert rows: the customer's unpaid order (neither paid nor cancelled) with the time left to pay it, which
     * ticks while the cart's nav host is in front.
     */
    private fun alerts(): Flowable<List<Any>> {
        val mapper = unpaidOrderToCartAlertViewUiModelMapper ?: return Flowable.just(emptyList())
        val orders = unpaidOrders?.getUnpaidOrders() ?: return Flowable.just(emptyList())
        return Flowable.combineLatest(orders, navigationHostStates.distinctUntilChanged()) { box, host ->
            @Suppress("UNCHECKED_CAST")
            val order = (box as ValueBox<UnpaidOrder?>).value?.takeIf { !it.isPaid && !it.isCancelled }
            listOfNotNull<Any>(order?.let { mapper.toCartAlert(it, host) })
        }.startWithItem(emptyList())
    }

    /** The product list's rows: its header, then each entry as an editable row. */
    private fun rows(cart: Cart): List<Any> =
        if (cart.entries.isEmpty()) emptyList()
        else listOf(CartEmptyUiModel) + cart.entries.map { rowMapper.map(it, false, false, true, false) }

    private fun redeemButton(cart: Cart): Single<Optional<RedeemBonusPointsButtonUiModel>> =
        if (cart.entries.isEmpty()) Single.just(Optional.empty())
        else CartGateway(cartRepository)().subscribeOn(Schedulers.io())
            .map { Optional.ofNullable(redeemButtonMapper.map(it)) }
            .onErrorReturn { Logger2.e(it); Optional.empty() }

    private fun remove(row: CartEntryUiModel) = addAction(
        DeleteFromCartUseCase(cartRepository).deleteProduct(row.code, null, row.stampsThreshold?.id)
            .subscribeOn(Schedulers.io()).subscribe({}) { errorHandler.showError(it, null) },
    )

    /** A row's product as the row counts it: an entry changed in memory keeps its product's old quantity until the cart is reloaded. */
    private fun heldProduct(row: app.parcel2.CartEntryUiModel): app.product.Product =
        (row.product as? app.product.ProductShort)?.copy(inCartQuantity = row.inCartQuantity) ?: row.product

    /** The bar shows the total (with the price before discounts struck, when it is higher) and waits while the cart loads. */
    private fun checkout(cart: Cart): CheckoutUiModel? {
        if (cart.entries.isEmpty()) return null
        val total = cart.totalPrice.actualPrice
        val before = cart.totalPriceWithoutDiscount?.actualPrice?.takeIf { it > total }
        val button = if (cart.isLoading) CheckoutButtonState.LOADING else CheckoutButtonState.ACTIVE
        return CheckoutUiModel(PriceUiModel(total, before), CheckoutButtonUiModel(R.string.cart_checkout_button, button))
    }

    /** The additional options' tutorial, shown once the cart has items while its flag says it was not shown (`CartActionHandler`'s kind 0). */
    private fun showTutorial() {
        val repository = tutorials?.takeUnless { tutorialAsked } ?: return
        tutorialAsked = true
        val target = TutorialTarget(R.id.buttonAdditionalOptions, null)
        val content = TutorialContent(R.string.cart_tutorial_title_text, R.string.cart_tutorial_message_text, 1, 1, null, null, Gravity.BOTTOM)
        addAction(
            repository.observeStatus(TutorialType.AdditionalOptionsInCart).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({ shown -> if (!shown) tutorialEffects.value = CartFragmentEffect.Tutorial(listOf(TutorialStep(target, TutorialShape(), content))) }) { Logger2.e(it) },
        )
    }

    override fun handle(action: Action2) {
        when (action) {
            // The tutorial's close button takes it down, and it is not shown again.
            is FinishTutorialEvent -> {
                tutorialEffects.value = CartFragmentEffect.HideTutorial
                tutorials?.tutorialPreferencesSource?.setShown(TutorialType.AdditionalOptionsInCart, true)
            }
            // The product list opened: the cart is loaded again from the server.
            CartAction.SCREEN_OPENED -> {
                addAction(cartRepository.loadCart(false).subscribeOn(Schedulers.io()).subscribe({}) { errorHandler.showError(it, null) })
                promoRows?.let { addAction(it.rows().subscribeOn(Schedulers.io()).subscribe(promo::onNext) { Logger2.e(it) }) }
                // The customer's unpaid order, asked again, gives the list's alert.
                (unpaidOrders?.unpaidOrderRepository as? UnpaidOrderRepositoryImpl)?.let { repository ->
                    addAction(repository.requestUnpaidOrder().subscribeOn(Schedulers.io()).subscribe({}) { Logger2.e(it) })
                }
            }
            // A banner's tap and a reference products carousel's all button open their links.
            is BannerClick -> action.bannerViewUiModel.link?.let { links.value = it }
            is ShowAllReferenceProductsCollectionClick -> links.value = action.deepLink
            // An unpaid order's alert opens the order's status screen, where it is paid.
            is CartAlertClick -> action.item.unpaidOrderId?.let { orderId ->
                val status = checkoutScreens.createOrderStatusScreen(OrderStatusScreenArgument(orderId, null, null))
                effectData.value = LaunchCommand(status, RootNavigation(), emptyList(), false)
            }
            CartAction.BackClick -> effectData.value = Exit(false)
            // The header's delivery method tapped: the delivery types in a sheet, as the loyalty tab's header opens them.
            is DeliveryMethodSelected -> effectData.value =
                LaunchCommand(DeliveryTypesHostScreen(DeliveryTypesHostScreenArguments()), BottomSheet(isCancelable = true, hasSwiper = true), emptyList(), false)
            // A row's remove action (under the swiped row) takes its product out of the cart; a gift's asks first.
            is RemoveFromCartSwipe -> if (action.cartEntryUiModel.isGift) {
                val question = MessageScreenArguments(descriptionResId = R.string.cart_confirm_gift_deletion_message,
                    positiveResId = R.string.cart_confirm_gift_deletion_accept, negativeResId = R.string.cart_confirm_gift_deletion_deny)
                cartEffects.value = ShowConfirmGiftDeletionEffect(question, action.cartEntryUiModel)
            } else {
                remove(action.cartEntryUiModel)
            }
            // The gift's removal, confirmed.
            is RemoveFromCart -> remove(action.cartEntryUiModel)
            // A row's counter: one step more of its product (as the catalogue's cards add it), or one step less.
            is IncrementCount -> action.cartEntryUiModel.let { row ->
                val change = CartItemFactory.buildCartItem(heldProduct(row), row.stampsThreshold?.id, null, row.cartEntryEventParams)
                addAction(cartRepository.changeProductQuantity(change).subscribeOn(Schedulers.io()).subscribe({}) { errorHandler.showError(it, null) })
            }
            is DecrementCount -> action.cartEntryUiModel.let { row ->
                addAction(
                    AddToCartUseCase(cartRepository).addToCart(heldProduct(row), row.stampsThreshold?.id, row.cartEntryEventParams)
                        .subscribeOn(Schedulers.io()).subscribe({}) { errorHandler.showError(it, null) },
                )
            }
            // A row's replace action opens the product's replacements as a sheet, as the out-of-stock screen does.
            is FindReplacementBySwipe -> {
                val replacements = ProductReplacementScreen(ProductReplacementDefaultArguments(action.cartEntryUiModel.code, isFullScreenStyleEnabled = true))
                effectData.value = LaunchCommand(replacements, BottomSheet(null, true, true), emptyList(), false)
            }
            // The redeem button opens the bonus redeem catalogue over the main screen, from the user's available bonuses.
            // A card that may not spend its bonuses says why: the family card's owner has not allowed it, or the profile is not filled.
            CartAction.BonusesClick -> store.lifecycle.value?.redeem?.let { button ->
                if (button.enabled) {
                    val catalogue = RedeemCatalogScreen(RedeemCatalogScreenArguments(button.availableBonuses))
                    effectData.value = LaunchCommand(catalogue, BottomSheet(null, false, true), emptyList(), false)
                } else when (button.bonusAvailabilityErrorCode) {
                    BonusAvailabilityErrorCode.BLOCKED_FAMILY_CARD -> R.string.redeem_catalog_unavailable_no_permission_alert_message
                    BonusAvailabilityErrorCode.BLOCKED_CLIENT_PROFILE -> R.string.redeem_catalog_unavailable_no_profile_alert_message
                    else -> null
                }?.let { message ->
                    cartEffects.value = RedeemUnavailableAlert(MessageScreenArguments(R.string.redeem_catalog_unavailable_alert_title, message, R.string.ok))
                }
            }
            // The order options button (the first commit's OpenListClick): the order options screen in its cart mode, over the main screen.
            CartAction.OptionsClick -> effectData.value =
                LaunchCommand(AdditionalOptionsScreen(OrderFeaturesScreenArguments(ActionResult.FOR_CART)), RootNavigation(), emptyList(), false)
            CartAction.ClearCartClick ->
                addAction(cartRepository.clearCart().subscribeOn(Schedulers.io()).subscribe({}) { Logger2.e(it) })
            // The checkout bar's button opens the checkout over the main screen.
            is CartAction.Checkout -> if (action.action == UserAction.PayClicked) {
                effectData.value = LaunchCommand(checkoutScreens.createCheckoutScreen(), RootNavigation(), emptyList(), false)
            }
            // The share button: the cart's products, a line each with its quantity as the row's counter shows it, which the
            // fragment sends as a product's share is sent, titled with the cart's title (nothing of the first commit says more of
            // what a cart's share holds).
            CartAction.ShareCartClick -> state.value?.rows?.filterIsInstance<CartEntryUiModel>()?.takeIf { it.isNotEmpty() }?.let { entries ->
                cartEffects.value = ShareProductEffect(ProductShareData("", entries.joinToString("\n") { "${it.title} — ${it.counter.formattedCount}" }))
            }
            // The carousels have no handler in the build yet.
            else -> Unit
        }
    }
}
