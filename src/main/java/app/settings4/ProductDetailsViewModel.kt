/*
 * Serves as the view model for one product's details screen, combining a reducer state store, a
 * snackbar effect router and three action delegates. Construction subscribes to the auth-state use
 * case and hands all three delegates to addAction. handle() takes screen actions and either
 * re-subscribes, forwards them to a delegate, removes a result-handling listener, or posts a
 * snackbar. Listener and lifecycle calls go to stateStore, and effect calls go to effectChannel,
 * so both objects are shared by every entry point.
 */
package app.settings4

import androidx.lifecycle.LiveData
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.lifecycle.SavedStateHandle
import app.cart.ui.AddToCartClicked
import app.cart.ui.CartAlcoholClicked
import app.cart.ui.CartSimpleAction
import app.cart.ui.OutOfStockClicked
import app.cart.ui.PreorderClicked
import app.cart.usecase.CartClearer
import app.cart.item.CartLimitChecker
import app.events2.Action2
import app.events2.CombinedHandler
import app.events2.EventHandler
import app.lambdas2.ErrorConsumer
import app.module.Effect
import app.module.EffectFlow
import app.module.Registrar
import app.nav.BaseViewModel
import app.product.effects.ProductEffectRouter
import app.product6.ProductsLoader
import app.store3.LifecycleHolder
import app.store3.ReducerStore
import auth2.SessionProvider
import schedulers.withSchedulers
import app.store3.StateParcelable
import profile4.ProfileConfigProvider
import ru.av.vkusomania.R
import app.style.CartClearData
import app.style.StyleBuilder

class ProductDetailsViewModel(
    savedStateHandle: SavedStateHandle,
    val productCode: String,
    val getProductDetailsWithLinkedProductsUseCase: ProductsLoader,
    val checkAuthStateUseCase: SessionProvider,
    val getUserPointsUseCase: ProfileConfigProvider,
    val observeCartUseCase: CartClearer,
    val productCardActionProcessorDelegate: CombinedHandler,
    val cartControllerActionProcessorDelegate: CombinedHandler,
    val productReplacementInteractionDelegate: CombinedHandler,
    val productFullWithParamsMapper: CartLimitChecker,
) : BaseViewModel(), EventHandler, LifecycleHolder<Any>, Registrar<Effect> {
    /**
     * Starts from CartItemEmpty; addListener, removeListener and getLifecycle all act on this one
     * store.
     */
    val stateStore: ReducerStore<Any> =
        ReducerStore(CartItemEmpty)

    /**
     * Receives the effects passed to register() and the ADD_FAILED snackbar; getComponent()
     * exposes its flow.
     */
    val effectChannel: ProductEffectRouter = ProductEffectRouter()

    /**
     * The auth subscription is started before the three delegates are handed to addAction.
     */
    init {
        observeProductDetails()
        addAction(productCardActionProcessorDelegate)
        addAction(cartControllerActionProcessorDelegate)
        addAction(productReplacementInteractionDelegate)
    }

    override fun addListener(reducer: (Any) -> Any) {
        stateStore.addListener(reducer)
    }

    override fun register(effect: Effect) {
        // Only SnackbarEffect is accepted; any other Effect throws ClassCastException.
        effectChannel.register(effect as SnackbarEffect)
    }

    override fun handle(action: Action2) {
        // Any Action2 that is not a BaseSettings throws ClassCastException; DefaultSettings starts
        // a further subscription on each call.
        when (val value = action as BaseSettings) {
            is DefaultSettings ->
                observeProductDetails()

            is LinkedProductCardAction ->
                productCardActionProcessorDelegate.handle(value.action)

            is CscActionItem -> {
                // thresholdId is passed to ActionResultHandler by the add and remove branches and
                // is checked by the ADD_FAILED branch.
                val value2 = value.thresholdId
                // Out-of-stock clicks go to the replacement delegate; add and remove build an
                // ActionResultHandler with mode 0 or 1 respectively.
                when (val cscAction = value.cscAction) {
                    is OutOfStockClicked ->
                        productReplacementInteractionDelegate.handle(cscAction)

                    is AddToCartClicked ->
                        removeListener { ActionResultHandler(this, value2, 0)(it as StateParcelable) }

                    // Idle, preorder and alcohol clicks produce no state change or effect.
                    CartSimpleAction.IDLE, is PreorderClicked, is CartAlcoholClicked ->
                        Unit

                    CartSimpleAction.REMOVE ->
                        removeListener { ActionResultHandler(this, value2, 1)(it as StateParcelable) }

                    // A null, empty or whitespace-only thresholdId shows nothing.
                    CartSimpleAction.ADD_FAILED ->
                        // сообщение показывается только для известного товара
                        if (value2.isNullOrBlank().not()) {
                            // Uses the info icon, the alert_error color and the failed-to-add
                            // text.
                            val message = createMessage(
                                R.drawable.ic_24_info,
                                R.color.alert_error,
                                R.string.product_details_stamp_failed_to_add
                            )
                            effectChannel.register(SnackbarEffect(message))
                        }

                    CartSimpleAction.DISABLED ->
                        Unit

                }
            }
        }
    }

    override fun removeListener(block: (Any) -> Unit) {
        stateStore.removeListener(block)
    }

    override fun getComponent(): EffectFlow {
        return effectChannel.getComponent()
    }

    override fun getLifecycle(): LiveData<Any> {
        return stateStore.getLifecycle()
    }

    /**
     * Subscribes on the scheduler pair from withSchedulers; results go to
     * ProductDetailsConsumer(this, 0), errors to ErrorConsumer(22), and the returned subscription
     * is passed to addAction.
     */
    fun observeProductDetails() {
        checkAuthStateUseCase().withSchedulers()
            .subscribe(ProductDetailsConsumer(this, 0), ErrorConsumer(22))
            .also(::addAction)

    }

    companion object {

        @JvmStatic
        fun createMessage(iconResId: Int, @ColorRes textColorRes: Int, @StringRes messageRes: Int): CartClearData {
            val builder = StyleBuilder()
            builder.paddingStart = iconResId
            builder.cornerRadius = textColorRes
            builder.primaryColor = messageRes
            builder.borderColor = 0
            builder.accentColor = 2

            return builder.build()
        }
    }
}
