/*
 * Drives the loading of the product-details screen, with each kind handling one step. Kind 0
 * receives the authorization flag and combines the product loader with the points-and-cart stream.
 * It maps each pair into ProductDetailsData, subscribes a kind 2 consumer and registers the
 * subscription with the owner. Kind 1 runs when the product loader is subscribed to. Kind 2
 * dispatches each emitted state, data or error, to the owner's state store.
 */
package app.settings4

import analytics.params2.CartEntryEventParams
import app.analytics.EventScreen
import app.cart.CartStore
import app.cart.item.PointsCartInfo
import app.lambdas2.ErrorConsumer
import app.product.model.ProductFullWithLinkedProducts
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.functions.BiFunction
import org.reactivestreams.Subscription
import schedulers.withSchedulers

class ProductDetailsConsumer(val owner: ProductDetailsViewModel, private val kind: Int) :
    io.reactivex.rxjava3.functions.Consumer<Any> {
    override fun accept(value: Any) {
        when (kind) {
            0 -> {
                val authorized = value as Boolean?
                val productsLoader =
                    owner.getProductDetailsWithLinkedProductsUseCase.loadProducts(owner.productCode)
                        .doOnSubscribe(ProductDetailsConsumer(owner, 1))

                // A null authorization value counts as not authorized.
                val auth = authorized == true
                // Once both sources have emitted, a new value from either the points config or the
                // cart store produces a fresh PointsCartInfo.
                val loader = Flowable.combineLatest(
                    owner.getUserPointsUseCase.getConfig(),
                    (owner.observeCartUseCase.cartRepository as CartStore).getCartStore(),
                    PointsCartCombiner(auth)
                )

                // The product and the stamps combined into the screen's rows (the view model's mapper).
                val combined = Flowable.combineLatest(productsLoader, loader, BiFunction<Any, Any, Any> { product, info ->
                    val productFull = (product as ProductFullWithLinkedProducts).productFull
                    // Rebuilt whenever the product or the points-and-cart info changes, so the
                    // rows follow stamp and cart changes.
                    ProductDetailsData(
                        productFull,
                        owner.productFullWithParamsMapper.map(productFull, info as PointsCartInfo),
                        CartEntryEventParams(EventScreen.STAMP_PRODUCT_DETAILS.screenName, "ProductWithStamp", "undefined", -1),
                    )
                }).withSchedulers()
                // A failed load shows the error state with its message.
                combined.onErrorReturn { ErrorAction(it.message) }.subscribe(
                    ProductDetailsConsumer(owner, 2),
                    ErrorConsumer(23),
                ).run(owner::addAction)
            }

            1 -> {
                // Whatever Subscription arrives, the screen falls back to CartItemEmpty.
                value as Subscription
                val emptyState = CartItemEmpty
                owner.stateStore.dispatchState(emptyState)
            }

            else -> {
                // Any value that is not a BaseOptions throws ClassCastException here.
                val newState = value as BaseOptions
                owner.stateStore.dispatchState(newState)
            }
        }
    }
}
