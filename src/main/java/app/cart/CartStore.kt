package app.cart

import app.checkout.network.AddressKindNetworkData
import app.common2.ValueHolder
import analytics.AnalyticsManager
import analyticsevents.CartAnalyticsEvent
import analytics.params2.CartEntryParams
import analytics.params2.FullProductParams
import app.cart.network.CartEntryUpdateResult
import app.cart.network.CustomerAddressNetworkData
import app.cart3.Cart
import app.cart3.CartEntry
import app.cart3.ChangeProductQuantityAction
import app.cart.mapping.BonusMapper
import app.cart.mapping.BonusMappers
import app.cart.mapping.CartBonusHolder
import soltatro.CartEntryDomainMapper
import app.cart.mapping.CartEntryMapper
import app.cart.mapping.CartInfoMapper
import app.cart.mapping.CartMappers
import app.cart.mapping.ProductTypeHolder
import cart.CartActionSource
import app.charity.repo.NetworkSource
import cartpromo.CartPromoRepository
import delivery4.CustomerAddress
import deliverytype.DeliveryTypeRepository
import app.featuretoggles.data.FeatureToggleRepository
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.processors.BehaviorProcessor
import io.reactivex.rxjava3.processors.PublishProcessor
import location.Coordinates
import productmapping.ProductShortMapper
import product.replacement.CartRepository
import rxutils.withTimeWindow
import java.util.concurrent.TimeUnit

class CartStore(private val networkSource: NetworkSource, private val memorySource: CartActionSource, private val cartMapper: CartMappers, private val cartInfoMapper: CartInfoMapper,
                private val cartEntryMapper: CartEntryDomainMapper, private val deliveryTypeRepository: DeliveryTypeRepository, private val cartPromoRepository: CartPromoRepository,
                private val cartEntryNetworkDataToCartEntryMapper: CartEntryMapper,
                private val productShortMapper: ProductShortMapper,
                private val cartBonusInfoMapper: BonusMapper,
                private val confirmBonusProductsMapper: CartBonusHolder,
                private val applyBonusAvailabilityData: BonusMappers,
                private val cartEntryNetworkDataToFullProductParamsMapper: ProductTypeHolder,
                private val featureToggleRepository: FeatureToggleRepository
)
    : CartRepository {

    companion object {
        /**
         * Does nothing when the update carries no entry. Missing brand, price and quantity unit
         * become "", 0.0 and 1 so the event always gets values.
         */
        private fun trackAddToCart(cartStore: CartStore, cartUpdate: CartEntryUpdateResult, actionRequest: ChangeProductQuantityAction) {
            cartUpdate.entry?.let { enry ->
                val partialProductEvent = FullProductParams(
                    productCode = enry.product.code,
                    productName = enry.product.name,
                    brand = enry.product.brand ?: "",
                    price = enry.product.price?.newPrice ?: 0.0,
                    isAlcohol = enry.product.sellingRestrictionData?.shouldHideCartButton
                        ?: false,
                    isInStock = enry.product.stockData.quantity > 0,
                    productType = cartStore.cartEntryNetworkDataToFullProductParamsMapper.productTypeMapper
                        .toSoldBy(enry.product.productType),
                    quantityUnit = enry.product.quantityUnit
                        ?: 1
                )
                // isAlreadyInCart is true only when the server reports a quantity above zero; a
                // null quantity counts as zero.
                val params = CartEntryParams(
                    productData = partialProductEvent, cartEntryCount = actionRequest.quantity,
                    isAlreadyInCart = (cartUpdate.inCartQuantity?.toInt()
                        ?: 0) > 0
                )
                // A requested quantity above zero sends event code 5; zero or less sends code 2.
                AnalyticsManager.track(
                    if (actionRequest.quantity > 0) CartAnalyticsEvent(params, 5) else CartAnalyticsEvent(params, 2)
                )
            }
        }

    }


    private val changeQuantitySubject = PublishProcessor.create<ChangeProductQuantityAction>()
    private val bonusSubject = PublishProcessor.create<Any>()
    private val errorSubject = PublishProcessor.create<Any>()
    /**
     * Product codes whose change has been queued but whose time window has not yet passed.
     */
    private val pendingRequests = mutableSetOf<Any>()

    init {
        val bufferSize = Flowable.bufferSize()

        // concatMap runs quantity changes one at a time in arrival order. On any error the pending
        // codes are cleared and repeat resubscribes, so one failed change does not end the
        // pipeline. Each reloaded cart is reported to errorSubject as Unit.
        changeQuantitySubject
            .onBackpressureBuffer()
            .map { action -> action.also { pendingRequests.add(it.product.code) } }
            .concatMap { action -> addProduct(action).andThen(Flowable.just(action)) }
            .withTimeWindow(2L, TimeUnit.SECONDS)
            .map { action -> action.also { pendingRequests.remove(it.product.code) } }
            .concatMap { loadCart(false).toFlowable() }
            .map { Unit }
            .doOnError { pendingRequests.clear() }
            .onErrorComplete()
            .repeat()
            .subscribe(errorSubject)

        // Each bonus signal fetches the cart, but a reload only follows when the number of entries
        // differs from the previous fetch. Errors are pushed to errorSubject as values rather than
        // ending it, then the chain resubscribes.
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



    // Queues the action once subscribed and completes with the first matching result.
    override fun changeProductQuantity(changeProductQuantityAction: ChangeProductQuantityAction): Completable {
        // The action is emitted only after this subscription exists, so its Unit cannot be missed.
        // Non-Unit values (errors from the bonus chain) are skipped. errorSubject is shared, so
        // this completes on the first Unit after subscribing, whichever queued change produced it.
        return errorSubject
            .doOnSubscribe { changeQuantitySubject.onNext(changeProductQuantityAction) }
            .filter { result -> result == Unit }
            .firstOrError()
            .ignoreElement()
    }

    /**
     * Unlike the methods below, this fails when the cart processor holds no value yet, since it
     * uses firstOrError with no Cart.EMPTY fallback.
     */
    override fun clearCart(): Completable {
        return memorySource.cartProcessor
            .firstOrError()
            .map { cart -> cart.copy(entries = emptyList()) }
            .flatMapCompletable { cart -> Completable.fromAction { memorySource.cartProcessor.onNext(cart) } }
    }

    override fun getCartStore(): BehaviorProcessor<Cart> = memorySource.cartProcessor

    /**
     * The fetched cart is published to the in-memory processor before it is emitted.
     */
    override fun observeCart(): Single<Cart> {
        return networkSource.api.getItems()
            .map { cartNetworkData -> cartMapper.map(cartNetworkData) }
            .flatMap { cart ->
                Completable.fromAction { memorySource.cartProcessor.onNext(cart) }.toSingleDefault(cart)
            }
    }
    override fun recalculateCart(): Single<Cart> {
        return networkSource.api.recalculateCart()
            .map { cartNetworkData -> cartMapper.map(cartNetworkData) }
            .flatMap { cart ->
                Completable.fromAction { memorySource.cartProcessor.onNext(cart) }.toSingleDefault(cart)
            }
    }
    /**
     * The refreshing flag is set to true before the promo request; isRefresh itself is passed only
     * to the mapper. The result is the processor's current cart, falling back to the mapped cart.
     */
    override fun loadCart(isRefresh: Boolean): Single<Cart> {
        return updateCartState(isRefresh = true)
            .andThen(networkSource.api.getPromo())
            .map { cartNetworkData -> cartMapper.map(cartNetworkData, isRefresh) }
            .cache()
            .flatMap { cart ->
                Completable.fromAction { memorySource.cartProcessor.onNext(cart) }.toSingleDefault(cart)
            }
            .flatMap { cart -> memorySource.cartProcessor.first(cart) }
    }

    /**
     * Falls back to Cart.EMPTY when no cart has been published, then clears isLoading.
     */
    override fun refreshCart(): Completable {
        return memorySource.cartProcessor
            .first(Cart.EMPTY)
            .map { cart -> cart.copy(isLoading = false) }
            .flatMapCompletable { cart -> Completable.fromAction { memorySource.cartProcessor.onNext(cart) } }
    }

    override fun updateCartState(isRefresh: Boolean): Completable {
        return memorySource.cartProcessor
                .first(Cart.EMPTY)
                .map { cart -> cart.copy(isRefreshing = isRefresh) }
                .flatMapCompletable { cart -> Completable.fromAction { memorySource.cartProcessor.onNext(cart) } }
    }

    override fun saveAddress(address: String,
                             location: Coordinates,
                             prefix: String?,
                             lastName: String?): Completable {
        return networkSource.api.saveAddress(ValueHolder(address, location, prefix,
            lastName).toString())
    }

    /**
     * Country is always sent as "RU"; the Single emits only the returned addressId.
     */
    override fun setAddress(address: CustomerAddress): Single<Any> {
        return address.run {
            networkSource.api.setAddress(CustomerAddressNetworkData(
                name =  addressName,
                description =  addressDescription,
                longitude =  lon,
                latitude =  lat,
                formattedAddress =  formattedAddress,
                country =  CustomerAddressNetworkData.Country("RU"),
                components =  components.map { AddressKindNetworkData(it.kind, it.name) },
                comment =  commentToAddress
                )
            )
            .map { response -> response.addressId }
        }
    }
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
                    quantity = quantity,
                    step = step,
                    images = images,
                    price = price,
                    name = name,
                    canBuy = canBuy,
                    hasAlcohol = hasAlcohol,
                    isSelected = isSelected,
                    productType = productType,
                    stampsCount = stampsCount,
                    canModify = canModify,
                    isGift = false,
                    hasPromoGifts = hasPromoGifts,
                    maxCartQuantity = maxCartQuantity?.toString(),
                    brand = brand,
                    product = this,
                    weightAvailable = weightAvailable,
                    extras = extras,
                    additionalOptions = additionalOptions
                )
            }
            // Both values come from quantityLimit, so the entry quantity and the threshold's cart
            // quantity always match.
            val remainingQuantity = change.quantityLimit
            val cartMaxQuantity = change.quantityLimit
            val entryProduct = change.product
            val stampsThresholdId = change.stampsThresholdId
            // A threshold is attached only when the action names one and the product has a
            // threshold with that id; otherwise it is null.
            val currentThreshold = when {
                stampsThresholdId != null -> {
                    entryProduct.stampsThresholds?.find { threshold -> threshold.id == stampsThresholdId }?.copy(currentCartQuantity = cartMaxQuantity)
                }
                else -> null
            }

            val updatedEntry = entry.copy(
                quantity = remainingQuantity,
                step = 0,
                isSelected = false,
                stampsThreshold = currentThreshold,
                product = entry.product.updateThresholdInCartQuantity(cartMaxQuantity,
                    stampsThresholdId, entryProduct.stampsCampaignId),
                source = change.source
            )
        // Changes only the in-memory cart; no network request is made here.
        return updateEntry(updatedEntry)
    }

}
