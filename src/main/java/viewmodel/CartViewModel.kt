package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.cart.ui2.CartEmptyUiModel
import app.cart.ui2.CartEntryUiModelMapper
import app.cart3.Cart
import app.cart6.RemoveFromCartSwipe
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
import io.reactivex.rxjava3.schedulers.Schedulers
import product.replacement.CartRepository
import ru.av.vkusomania.R

/**
 * The cart screen's state: the checkout bar (the cart's total and its button), none for an empty cart, and the
 * product list's rows (the header, then each entry), none for an empty cart.
 */
data class CartState(val checkout: CheckoutUiModel?, val rows: List<Any> = emptyList())

/**
 * The cart screen's view model: shows the app's cart (the repository's in-memory cart, refreshed
 * from the server when the screen opens) and turns the screen's taps into cart calls and
 * navigation effects.
 */
class CartViewModel(
    private val cartRepository: CartRepository,
    private val checkoutScreens: CheckoutScreenProvider,
    private val rowMapper: CartEntryUiModelMapper,
    private val store: ReducerStore<CartState> = ReducerStore(CartState(null)),
) : BaseViewModel(), ActionProcessor, LifecycleHolder<CartState> by store {
    val state: LiveData<CartState> get() = store.lifecycle

    private val effectData = MutableLiveData<ChainResult>()
    val effects: LiveData<ChainResult> = effectData

    /** A failed load shows the app's error alert, which the fragment binds. */
    val errorHandler = ErrorHandler()

    init {
        addAction(
            cartRepository.getCartStore()
                .map { cart -> CartState(checkout(cart), rows(cart)) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ store.dispatchState(it) }) { Logger2.e(it) },
        )
    }

    /** The product list's rows: its header, then each entry as an editable row. */
    private fun rows(cart: Cart): List<Any> =
        if (cart.entries.isEmpty()) emptyList()
        else listOf(CartEmptyUiModel) + cart.entries.map { rowMapper.map(it, false, false, true, false) }

    /** The bar shows the total (with the price before discounts struck, when it is higher) and waits while the cart loads. */
    private fun checkout(cart: Cart): CheckoutUiModel? {
        if (cart.entries.isEmpty()) return null
        val total = cart.totalPrice.actualPrice
        val before = cart.totalPriceWithoutDiscount?.actualPrice?.takeIf { it > total }
        val button = if (cart.isLoading) CheckoutButtonState.LOADING else CheckoutButtonState.ACTIVE
        return CheckoutUiModel(PriceUiModel(total, before), CheckoutButtonUiModel(R.string.cart_checkout_button, button))
    }

    override fun handle(action: Action2) {
        when (action) {
            // The product list opened: the cart is loaded again from the server.
            CartAction.SCREEN_OPENED ->
                addAction(cartRepository.loadCart(false).subscribeOn(Schedulers.io()).subscribe({}) { errorHandler.showError(it, null) })
            CartAction.BackClick -> effectData.value = Exit(false)
            // A row's remove action (under the swiped row) takes its product out of the cart.
            is RemoveFromCartSwipe -> action.cartEntryUiModel.let { row ->
                addAction(
                    DeleteFromCartUseCase(cartRepository).deleteProduct(row.code, null, row.stampsThreshold?.id)
                        .subscribeOn(Schedulers.io()).subscribe({}) { errorHandler.showError(it, null) },
                )
            }
            CartAction.ClearCartClick ->
                addAction(cartRepository.clearCart().subscribeOn(Schedulers.io()).subscribe({}) { Logger2.e(it) })
            // The checkout bar's button opens the checkout over the main screen.
            is CartAction.Checkout -> if (action.action == UserAction.PayClicked) {
                effectData.value = LaunchCommand(checkoutScreens.createCheckoutScreen(), RootNavigation(), emptyList(), false)
            }
            // Sharing the cart and the carousels have no handler in the build yet.
            else -> Unit
        }
    }
}
