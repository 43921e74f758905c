/*
 * Runs cart add and remove requests and reports their outcome as effects sent through
 * rootTransportEffectSource, cast to EffectObserver. An add can first run a delivery-type step and
 * then changes the product quantity. When it succeeds, the product goes into actionRelay, whose
 * debounced subscription sends the snackbar effect. Every subscription, including that debounced
 * one, is held in one CompositeDisposable, so dispose() ends all pending work at once.
 */
package app.cart4

import android.content.Context
import deliverydata.DeliveryTypeRepositoryImpl
import app.module.EffectFlow
import app.module.EffectObserver
import app.events2.Action2
import app.events2.CombinedHandler
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.subjects.PublishSubject
import app.error3.Logger2
import app.settings3.Marker
import app.product.Product
import app.rx.applySchedulers
import app.screen.provider.ScreenProvider
import app.cart.usecase.AddToCartUseCase
import app.cart.usecase.DeliveryTypeCartMapper
import app.cart.usecase.CartItemFactory
import java.text.DateFormat
import ru.av.domain.entities.exception.DeliveryTypeException
import java.util.concurrent.TimeUnit

internal class CartPresenter(
    private val addToCartUseCase: CartItemFactory,
    private val removeFromCartUseCase: AddToCartUseCase,
    private val screenProvider: ScreenProvider,
    private val navController: Marker,
    private val context: Context,
    private val dayMonthDateFormat: DateFormat,
    private val rootTransportEffectSource: EffectFlow,
) : CombinedHandler, Disposable {

    /**
     * Once this is disposed, any subscription added to it later is disposed at once, so actions
     * handled after dispose() do no work.
     */
    private val disposables = CompositeDisposable()
    /**
     * Takes the product of each successful add. It has no replay, so a product is only seen by the
     * debounced subscription set up in init.
     */
    private val actionRelay = PublishSubject.create<Product>()

    /**
     * With adds succeeding at 0 ms, 100 ms and 250 ms, only the third product gets a snackbar, 300
     * ms after it arrived (at 550 ms). A burst of adds therefore shows only the last product.
     */
    init {
        // Debounces added products before notifying about them.
        actionRelay
            .debounce(300, TimeUnit.MILLISECONDS)
            .subscribeBy(
                onError = Logger2::e,
                onNext = { product ->
                    (rootTransportEffectSource as EffectObserver).sendEffect(
                        CartActionEffects.showCartSnackbar(product = product)
                    )
                }
            )
            .addTo(disposables)
    }

    private fun handleAction(action: CartAction) {
        when (action) {

            is AddToCart -> {
                // This shadows the property with the same name. The use case here is a
                // CartItemFactory.
                val addToCartUseCase = addToCartUseCase

                val product = action.product
                val thresholdId = action.thresholdId
                val additionalOption = action.additionalOption

                // The same copied params object feeds both the delivery mapper and the cart item
                // built below.
                val params = action.cartEntryEventParams.copy()

                // With ensureDeliveryType set, the delivery types are fetched and
                // DeliveryTypeCartMapper turns them into a Completable. That cast fails if the
                // repository is a different implementation.
                val ensureDeliveryTypeStep = if (action.ensureDeliveryType) {
                    (addToCartUseCase.deliveryTypeRepository as DeliveryTypeRepositoryImpl).getDeliveryTypes()
                        .flatMapCompletable(
                            DeliveryTypeCartMapper(
                                itemFactory = addToCartUseCase,
                                item = product,
                                productCode = thresholdId,
                                addParams = additionalOption,
                                config = params,
                            )
                        )
                } else {
                    // An already-complete step makes andThen move straight on to the quantity
                    // change.
                    Completable.complete()
                }

                // The item is built right away, before the delivery step has run. It uses the same
                // product, threshold, option and params that the mapper gets.
                val cartItem = CartItemFactory.buildCartItem(
                    product = product,
                    productCode = thresholdId,
                    additionalOption = additionalOption,
                    config = params,
                )

                // The quantity change starts only after the delivery step completes. A failure in
                // either step goes to onError: no delivery chosen offers the choice, any other failure says the add failed.
                ensureDeliveryTypeStep
                    .andThen(addToCartUseCase.cartRepository.changeProductQuantity(cartItem))
                    .applySchedulers()
                    .toSingleDefault(product)
                    .subscribeBy(
                        onError = { error ->
                            Logger2.e(error)
                            (rootTransportEffectSource as EffectObserver).sendEffect(
                                if (error is DeliveryTypeException) CartActionEffects.showChooseDelivery(action.product) else
                                CartActionEffects.showAddToCartError(product = action.product)
                            )
                        },
                        onSuccess = { addedProduct -> actionRelay.onNext(addedProduct) }
                    ).addTo(disposables)
            }

            is RemoveFromCart -> {
                // The remove path has no delivery step and sends no effect on success. Only a
                // failure is reported.
                val product = action.product
                val thresholdId = action.thresholdId
                val params = action.cartEntryEventParams.copy()

                // The call takes the thresholdId as stampsThresholdId, together with the copied
                // params.
                val s = removeFromCartUseCase.addToCart(
                    product = product,
                    stampsThresholdId = thresholdId,
                    params = params,
                )
                    .applySchedulers()
                    .subscribeBy(
                        onError = { error ->
                            Logger2.e(error)
                            (rootTransportEffectSource as EffectObserver).sendEffect(CartActionEffects.showRemoveFromCartError())
                        }
                    )

                s.addTo(disposables)
            }
        }
    }

    /**
     * Any Action2 that is not a CartAction throws ClassCastException here.
     */
    override fun handle(action: Action2) {
        handleAction(action as CartAction)
    }

    override fun dispose() {
        disposables.dispose()
    }

    override fun isDisposed(): Boolean = disposables.isDisposed

}
