/*
 * Drives the product-replacement screen. On construction it turns its arguments into a
 * ProductIdChange and passes that to the config acceptor once. It keeps the screen state in a
 * ReducerStore seeded with AdditionalOptionsListUiModel and exposed as LiveData. Effects are
 * registered with a ProductEffectRouter, which also supplies the component. Handling
 * AdditionalOptionUiModel deletes the product from the cart, then goes back on success or shows
 * the error; every handled action is tracked for analytics.
 */
package app.mapping2

import analytics.AnalyticsManager
import productaction.ProductActionItem
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.LiveData
import app.callbacks3.ResultConsumer
import app.cart.ui2.ProductIdChange
import app.cart.ui2.ProductIdChanged
import app.cart.ui2.ProductIdChangedForDeliveryTimeSlot
import app.cart.usecase.DeleteFromCartUseCase
import checks.NullChecks as Checks
import app.effects2.ErrorHandler
import app.events2.Action2
import app.events2.EventHandler
import helpers.NavigationHelper
import app.module.Effect
import app.module.EffectFlow
import app.module.Registrar
import app.nav.BaseViewModel
import app.product.effects.ProductEffectRouter
import app.screen.args.ProductReplacementArguments
import app.screen.args.ProductReplacementArguments2
import app.screen.args.ProductReplacementDefaultArguments
import app.settings3.Marker
import app.store3.ReducerStore
import app.store3.StateHolder

class ProductListViewModel(
    savedStateHandle: SavedStateHandle,
    productListConfigEventAcceptor: ResultConsumer,
    val arguments: ProductReplacementArguments2,
    val navigator: Marker,
    val deleteFromCartUseCase: DeleteFromCartUseCase,
    val errorHandler: ErrorHandler
) : BaseViewModel(), EventHandler, StateHolder<Any>, Registrar<Effect> {

    val store: ReducerStore<Any> =
        ReducerStore(AdditionalOptionsListUiModel)
    val eventDispatcher: ProductEffectRouter =
        ProductEffectRouter()

    /**
     * Runs after store and eventDispatcher are set, since they are declared above this block.
     */
    init {
        var productChange: ProductIdChange
        // Default arguments carry timeslot, warehouse and slot type; time-slot arguments carry
        // only the slot id.
        if (arguments is ProductReplacementDefaultArguments) {
            productChange = ProductIdChanged(
                productId = arguments.productCode,
                isFullScreenStyleEnabled = arguments.isFullScreenStyleEnabled,
                timeslot = arguments.timeSlot,
                warehouseId = arguments.warehouseId,
                timeSlotId = arguments.timeSlotId,
                timeSlotType = arguments.timeSlotType,
            )
        } else if (arguments is ProductReplacementArguments) {
            productChange = ProductIdChangedForDeliveryTimeSlot(
                productId = arguments.productCode,
                isFullScreenStyleEnabled = arguments.isFullScreenStyleEnabled,
                timeSlotId = arguments.timeSlotId
            )
        } else {
            // Any other arguments subtype makes construction throw.
            throw NoWhenBranchMatchedException()
        }
        productListConfigEventAcceptor.accept(productChange)
    }

    override fun reduce(reducer: (Any) -> Any) {
        store.addListener(reducer)
    }

    override fun register(effect: Effect) {
        // Checked before the router sees the effect.
        Checks.requireProvided(effect)
        eventDispatcher.register(effect)
    }

    override fun handle(action: Action2) {
        // Any action that is not a ProductReplacementAction makes the cast throw.
        var replacementAction = action as ProductReplacementAction
        if (replacementAction == AdditionalOptionUiModel) {
            removeProductFromCart()
        }
        // Runs for every action, including the removal, right after the asynchronous delete has
        // only been started.
        AnalyticsManager.track(ProductActionItem(arguments.productCode, 1))
    }

    override fun withState(function: (Any) -> Unit) {
        throw NullPointerException()
    }

    override fun getComponent(): EffectFlow = eventDispatcher.getComponent()

    override fun stateLiveData(): LiveData<Any> = store.getLifecycle()

    fun removeProductFromCart() {
        val s = arguments.productCode
        // Only the product code is given; the other two arguments are passed as null.
        val deleteProduct = deleteFromCartUseCase.deleteProduct(s, null, null)
        val scheduled = NavigationHelper.applySchedulers(deleteProduct)
        // Completion goes back (the merged ActionRunnable's kind 25) and the error is shown (the
        // merged ResultDispatcher's kind 16), both bound to this view model.
        val subscription = scheduled.subscribe({ NavigationHelper.navigateBack(navigator) }, { errorHandler.showError(it, null) })
        // Hands the subscription to BaseViewModel through addAction.
        this.addAction(subscription)
    }
}
