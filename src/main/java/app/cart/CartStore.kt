/*
 * Keeps an in-memory cart, memorySource.cartProcessor, in step with the server cart API. Most
 * reads fetch from the server, map the data with cartMapper and push the mapped Cart into the
 * processor. Most local edits read the latest cart, falling back to Cart.EMPTY, and push back a
 * changed copy. Quantity changes go through a chain built in init that runs them one at a time and
 * reloads the cart after each; changeProductQuantity waits for the outcome on a result processor
 * that both chains share. Address, shop and pickup-point calls go straight to the API and leave
 * the in-memory cart alone.
 */
package app.cart

import app.checkout.network.AddressKindNetworkData
import app.common2.ValueHolder
import app.cart.network.UpdateCartEntryQuantityRequestParams
import analytics.AnalyticsManager
import analyticsevents.CartAnalyticsEvent
import analytics.params2.CartEntryParams
import analytics.params2.FullProductParams
import app.cart.network.CartEntryUpdateResult
import app.cart.network.CustomerAddressNetworkData
import app.cart.network.DeleteCartEntryRequestParams
import app.cart3.Cart
import app.cart3.CartEntry
import app.cart3.ChangeProductQuantityAction
import app.cart.mapping.CartMappers
import app.cart.mapping.ProductTypeHolder
import cart.CartActionSource
import app.charity.repo.NetworkSource
import delivery4.CustomerAddress
import delivery4.DeliveryTimeSourceUnavailable
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Notification
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.processors.BehaviorProcessor
import io.reactivex.rxjava3.processors.PublishProcessor
import location.Coordinates
import product.replacement.CartRepository
import rxutils.withTimeWindow
import java.util.concurrent.TimeUnit

/**
 * Server calls go through networkSource.api, and the cart that screens see is
 * memorySource.cartProcessor. cartEntryNetworkDataToFullProductParamsMapper is read only by the
 * add-to-cart tracking.
 */
class CartStore(val networkSource: NetworkSource, val memorySource: CartActionSource, val cartMapper: CartMappers,
                private val cartEntryNetworkDataToFullProductParamsMapper: ProductTypeHolder,
)
    : CartRepository {

    companion object {
        /**
         * Builds the analytics event from the entry the server returned, and does nothing when the
         * result has no entry. A missing brand becomes "", a missing price becomes 0.0 and a
         * missing weightStep becomes 1. isAvailable is true only for a stock level above zero.
         */
        private fun trackAddToCart(cartStore: CartStore, cartUpdate: CartEntryUpdateResult, actionRequest: ChangeProductQuantityAction) {
            cartUpdate.entry?.let { enry ->
                val partialProductEvent = FullProductParams(
                    itemId = enry.product.code,
                    itemName = enry.product.name,
                    itemBrand = enry.product.brand ?: "",
                    itemPrice = enry.product.price?.newPrice ?: 0.0,
                    isAlcohol = enry.product.sellingRestrictionData?.shouldHideCartButton
                        ?: false,
                    isAvailable = enry.product.stockData.stockLevel > 0,
                    productType = cartStore.cartEntryNetworkDataToFullProductParamsMapper.productTypeMapper
                        .toSoldBy(enry.product.productType),
                    minStep = enry.product.weightStep
                        ?: 1
                )
                // quantity is the requested value from the action. isInCart comes from the
                // server's inCartQuantity, so null or 0 gives false.
                val params = CartEntryParams(
                    fullProductParams = partialProductEvent, quantity = actionRequest.quantity,
                    isInCart = (cartUpdate.inCartQuantity?.toInt()
                        ?: 0) > 0
                )
                // A requested quantity of 3 sends CartAnalyticsEvent(params, 5), while 0 or less
                // sends CartAnalyticsEvent(params, 2).
                AnalyticsManager.track(
                    if (actionRequest.quantity > 0) CartAnalyticsEvent(params, 5) else CartAnalyticsEvent(params, 2)
                )
            }
        }

    }


    /** Tells that the bonuses spent on the cart changed (the checkout's bonus offer spent them): the checkout loads its cart again. */
    val bonusesChanged: PublishProcessor<Unit> = PublishProcessor.create()

    /** Tells the cart's screens that the cart's order options were saved (the options screen's save). */
    val orderFeaturesChanged: PublishProcessor<Unit> = PublishProcessor.create()

    /**
     * Input of the serialized quantity-change chain; only changeProductQuantity emits to it.
     */
    private val changeQuantitySubject = PublishProcessor.create<ChangeProductQuantityAction>()
    private val bonusSubject = PublishProcessor.create<Any>()
    /**
     * A shared result stream carries three kinds of item: Unit for each cart reloaded after a
     * change, an error Notification for a failed change, and the raw Throwable from the bonus
     * chain. As a PublishProcessor it hands a result only to those subscribed when it is emitted.
     */
    private val errorSubject = PublishProcessor.create<Any>()
    /**
     * Holds the product codes of changes that have entered the chain and not yet passed the time
     * window. As a set it keeps one copy of a code queued twice, and the first removal drops it.
     */
    private val pendingRequests = mutableSetOf<Any>()

    /**
     * Both chains are subscribed once, at construction, and run for the life of the store. Each
     * ends in onErrorReturn plus repeat, so an error becomes an item and the chain subscribes
     * again.
     */
    init {
        // RxJava's default buffer size, used as both the concurrency limit and the prefetch of the
        // bonus chain's flatMap.
        val bufferSize = Flowable.bufferSize()

        // concatMap runs quantity changes one at a time in arrival order. On any error the pending
        // codes are cleared, the error is reported to errorSubject as an error Notification and
        // repeat resubscribes, so one failed change does not end the pipeline. Each reloaded cart
        // is reported to errorSubject as Unit.
        changeQuantitySubject
            .onBackpressureBuffer()
            .map { action -> action.also { pendingRequests.add(it.product.code) } }
            .concatMap { action -> addProduct(action).andThen(Flowable.just(action)) }
            .withTimeWindow(2L, TimeUnit.SECONDS)
            .map { action -> action.also { pendingRequests.remove(it.product.code) } }
            .concatMap { loadCart(false).toFlowable() }
            .map<Any> { Unit }
            .doOnError { pendingRequests.clear() }
            .onErrorReturn { error -> Notification.createOnError<Unit>(error) }
            .repeat()
            .subscribe(errorSubject)

        // Each signal fetches the server cart through observeCart. After the time window, the cart
        // is reloaded only when its entry count differs from the previous cart's. For example,
        // counts 3, 3, 4 reload for the first 3 and for the 4. An error is emitted as the
        // Throwable itself, which changeProductQuantity's filter skips.
        bonusSubject
            .flatMap({ observeCart().toFlowable() }, false, bufferSize, bufferSize)
            .withTimeWindow(5L, TimeUnit.SECONDS)
            .map { cart -> cart.entries }
            .distinctUntilChanged { entries -> entries.size }
            .flatMapSingle { loadCart(false) }
            .map<Any> { Unit }
            .onErrorReturn { error -> error }
            .repeat()
            .subscribe(errorSubject)
    }



    // Queues the action once subscribed and completes (or fails) with the first matching result.
    override fun changeProductQuantity(changeProductQuantityAction: ChangeProductQuantityAction): Completable {
        // The action is emitted only after this subscription exists, so its Unit cannot be missed.
        // Errors from the bonus chain are skipped. errorSubject is shared, so this completes on the
        // first Unit after subscribing, or fails on the first failed change, whichever queued change it was.
        return errorSubject
            .doOnSubscribe { changeQuantitySubject.onNext(changeProductQuantityAction) }
            .filter { result -> result == Unit || result is Notification<*> }
            .firstOrError()
            .flatMapCompletable { result -> (result as? Notification<*>)?.error?.let { Completable.error(it) } ?: Completable.complete() }
    }

    /**
     * Unlike the methods below, this fails when the cart processor holds no value yet, since it
     * uses firstOrError with no Cart.EMPTY fallback. The screen's cart is emptied first; then the
     * server's (CartApi.clearCart), and the cart is loaded again for its emptied sums.
     */
    override fun clearCart(): Completable {
        // The emptied copy is pushed before the server call, so screens show an empty cart even if
        // the server's clearCart then fails.
        return memorySource.cartProcessor
            .firstOrError()
            .map { cart -> cart.copy(entries = emptyList()) }
            .flatMapCompletable { cart -> Completable.fromAction { memorySource.cartProcessor.onNext(cart) } }
            .andThen(networkSource.api.clearCart())
            .andThen(loadCart(true).ignoreElement())
    }

    /**
     * Hands out the processor itself, so a subscriber gets the latest cart at once and every later
     * push; OrderFeaturesRepository reads the order options from it.
     */
    override fun getCartStore(): BehaviorProcessor<Cart> = memorySource.cartProcessor

    /**
     * Fetches and pushes the cart without setting isLoading and without the refresh flag that
     * loadCart passes to the mapper.
     */
    override fun observeCart(): Single<Cart> {
        return networkSource.api.getItems()
            .map { cartNetworkData -> cartMapper.map(cartNetworkData) }
            .flatMap { cart ->
                Completable.fromAction { memorySource.cartProcessor.onNext(cart) }.toSingleDefault(cart)
            }
    }
    /**
     * Works like observeCart, but takes the cart from the server's recalculateCart.
     */
    override fun recalculateCart(): Single<Cart> {
        return networkSource.api.recalculateCart()
            .map { cartNetworkData -> cartMapper.map(cartNetworkData) }
            .flatMap { cart ->
                Completable.fromAction { memorySource.cartProcessor.onNext(cart) }.toSingleDefault(cart)
            }
    }
    /**
     * Sets isLoading on the current cart, fetches the items and maps them, passing isRefresh only
     * to the mapper. It then pushes the result and returns the processor's first value, which is
     * the pushed cart unless another push came in between. cache means a second subscriber to the
     * same returned Single reuses the mapped cart without another network call, though the push
     * runs again.
     */
    override fun loadCart(isRefresh: Boolean): Single<Cart> {
        return updateCartState(isRefresh = true)
            .andThen(networkSource.api.getItems())
            .map { cartNetworkData -> cartMapper.map(cartNetworkData, isRefresh) }
            .cache()
            .flatMap { cart ->
                Completable.fromAction { memorySource.cartProcessor.onNext(cart) }.toSingleDefault(cart)
            }
            .flatMap { cart -> memorySource.cartProcessor.first(cart) }
    }

    /**
     * Clears only isLoading on the latest cart and fetches nothing. With no cart yet, it pushes
     * Cart.EMPTY with isLoading false.
     */
    override fun refreshCart(): Completable {
        return memorySource.cartProcessor
            .first(Cart.EMPTY)
            .map { cart -> cart.copy(isLoading = false) }
            .flatMapCompletable { cart -> Completable.fromAction { memorySource.cartProcessor.onNext(cart) } }
    }

    /**
     * Sets isLoading to isRefresh on the latest cart. With no cart yet, it pushes Cart.EMPTY
     * carrying that flag.
     */
    override fun updateCartState(isRefresh: Boolean): Completable {
        return memorySource.cartProcessor
                .first(Cart.EMPTY)
                .map { cart -> cart.copy(isLoading = isRefresh) }
                .flatMapCompletable { cart -> Completable.fromAction { memorySource.cartProcessor.onNext(cart) } }
    }

    /**
     * Changes only the local cart, setting deliveryType to DeliveryTimeSourceUnavailable; the
     * server is not called.
     */
    override fun removeDeliveryAddress(): Completable = memorySource.cartProcessor
        .first(Cart.EMPTY)
        .flatMapCompletable { cart ->
            Completable.fromAction { memorySource.cartProcessor.onNext(cart.copy(deliveryType = DeliveryTimeSourceUnavailable)) }
        }

    /**
     * The body is a JSON object with one "id" property, e.g. "42" gives {"id":"42"}.
     */
    override fun changeAddress(addressId: String): Completable =
        networkSource.api.setCartAddress(com.google.gson.JsonObject().apply { addProperty("id", addressId) }.toString())

    /**
     * A non-numeric shopId throws NumberFormatException during this call, before any Completable
     * exists.
     */
    override fun selectShop(shopId: String): Completable = networkSource.api.setPickupShop(shopId.toInt())

    override fun selectPickupPoint(navId: String): Completable = networkSource.api.setSpecialOrderAddressByPoint(navId)

    /**
     * Sends one delete per entry, one after another in list order. The first failure stops the
     * rest and skips the reload, and an empty list only reloads the cart.
     */
    override fun removeItems(items: List<CartEntry>): Completable = Completable.concat(items.map { entry ->
        val condition = entry.product.condition
        // The product's condition goes both inside the JSON body and as a separate string
        // argument, and the threshold id is null when the entry has none.
        networkSource.api.removeCartEntries(DeleteCartEntryRequestParams(entry.code, entry.stampsThreshold?.id, condition).toJson(), condition.toString())
            .ignoreElement()
    }).andThen(loadCart(true).ignoreElement())

    /**
     * Changes only the local cart's delivery type; the server is not called.
     */
    override fun processDeliveryType(deliveryType: delivery4.DeliveryType): Completable = memorySource.cartProcessor
        .first(Cart.EMPTY)
        .flatMapCompletable { cart -> Completable.fromAction { memorySource.cartProcessor.onNext(cart.copy(deliveryType = deliveryType)) } }

    /**
     * The body is ValueHolder's toString of the four values, with no JSON built here as
     * changeAddress builds one.
     */
    override fun saveAddress(address: String,
                             location: Coordinates,
                             prefix: String?,
                             lastName: String?): Completable {
        return networkSource.api.setCartAddress(ValueHolder(address, location, prefix,
            lastName).toString())
    }

    /**
     * Asks the server for delivery options for the address, with the country always "RU". It emits
     * the response id as Any and leaves the cart unchanged.
     */
    override fun setAddress(address: CustomerAddress): Single<Any> {
        return address.run {
            networkSource.api.getDeliveryOptions(CustomerAddressNetworkData(
                addressName =  addressName,
                addressDescription =  addressDescription,
                lon =  lon,
                lat =  lat,
                formattedAddress =  formattedAddress,
                country =  CustomerAddressNetworkData.Country("RU"),
                components =  ArrayList(components.map { AddressKindNetworkData(it.kind, it.name) }),
                commentToAddress =  commentToAddress
                )
            )
            .map<Any> { response -> response.id }
        }
    }
    /**
     * Merges the entry into the latest cart via withEntry, starting from Cart.EMPTY when none
     * exists yet.
     */
    override fun updateEntry(entry: CartEntry): Completable {
        return memorySource.cartProcessor
            .first(Cart.EMPTY)
            .map { cart -> cart.withEntry(entry) }
            .flatMapCompletable { cart -> Completable.fromAction { memorySource.cartProcessor.onNext(cart) } }
    }
    override fun addProduct(change: ChangeProductQuantityAction): Completable {
            val entry = change.product.run {
                CartEntry(
                    code = code,
                    inCartQuantity = inCartQuantity,
                    maxInCartQuantity = maxInCartQuantity,
                    images = images.map { it.url },
                    price = price,
                    title = name,
                    isAvailable = isAvailable,
                    isAlcohol = isAlcohol,
                    isSmoking = isSmoking,
                    productType = productType,
                    minStep = minStep,
                    isFavorite = isFavorite,
                    isGift = false,
                    quantityModificationRestricted = quantityModificationRestricted,
                    standardWeight = standardWeight?.toString(),
                    brand = brand,
                    product = this,
                    isStampProduct = isStampProduct,
                    showUnit = showUnit,
                    selectedAdditionalOption = change.additionalOption,
                    labels = labels
                )
            }
            // Both values take change.quantityLimit. The entry's quantity, its inCartQuantity, the
            // threshold's inCartQuantity and the request therefore all carry that one number.
            val remainingQuantity = change.quantityLimit
            val cartMaxQuantity = change.quantityLimit
            val entryProduct = change.product
            val stampsThresholdId = change.stampsThresholdId
            // A threshold is kept only when stampsThresholdId is set and the product has a
            // threshold with that id. When the id is set but not found, the threshold is null, yet
            // the product is still updated below.
            val currentThreshold = when {
                stampsThresholdId != null -> {
                    entryProduct.thresholds?.find { threshold -> threshold.id == stampsThresholdId }?.copy(inCartQuantity = cartMaxQuantity)
                }
                else -> null
            }

            val updatedEntry = entry.copy(
                inCartQuantity = remainingQuantity,
                quantity = remainingQuantity,
                stampsThreshold = currentThreshold,
                product = stampsThresholdId?.let { entry.product.updateThresholdInCartQuantity(cartMaxQuantity,
                    it, entryProduct.condition) } ?: entry.product
            )
        // The server sets the entry's quantity (the update is tracked), then the in-memory cart takes the entry.
        val request = UpdateCartEntryQuantityRequestParams(remainingQuantity, change.additionalOption?.code,
            entryProduct.code, stampsThresholdId, entryProduct.condition)
        // Tracking runs only after a successful server response. The in-memory entry is updated
        // only after that, so a failed request leaves the local cart unchanged and the error
        // reaches the quantity chain.
        return networkSource.api.addCartEntry(request.toJson())
            .doOnSuccess { result -> trackAddToCart(this, result, change) }
            .ignoreElement()
            .andThen(updateEntry(updatedEntry))
    }

}
