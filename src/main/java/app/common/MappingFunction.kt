/*
 * Lets one class act as many reactive mapping functions, with the integer kind choosing how apply
 * turns its input into an output. Some kinds pass the value through after a type cast, some unwrap
 * or wrap it, and others build new values such as retry timers, recalculated carts, filtered or
 * sorted lists, or delivery timeslots. apply does the cast for each kind and then hands the typed
 * value to recalculateCart, filterList or mapToCartItems. Those helpers branch on kind again, so
 * the same kind decides both the cast and the transformation.
 */
package app.common

import app.checkout.network.ApiResponse
import app.checkout.network.AvailableTimeslotsNetworkData
import app.checkout.network.ChannelsByRegionCodeNetworkData
import app.cart3.Cart
import app.cart.network.CartEntryUpdateResult
import app.cart.network.ErrorResult
import app.common3.Price
import app.promo.carousel.CartPromoItem
import app.rx.operators.ValueBox
import app.user.model.Option
import app.loyalty3.LoyaltyOffer
import app.loyalty3.SubscribedDetails
import app.cart3.CartSummary
import app.rx.functions.Mapper
import app.rx.streams.EventProcessor
import app.rx.streams.RxObservable
import app.util.NavigationHelper
import app.util.PriceCalculator
import banner.Banner
import comparators.MultiComparator
import delivery4.DeliveryTimeSourceEmpty
import delivery4.DeliveryTimeslots
import java.util.Date
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import kotlin.math.pow

/**
 * kind is the only field; it picks the branch in apply and again inside each helper it calls.
 */
class MappingFunction(@JvmField val kind: Int) : Mapper<Any, Any?> {

    companion object {
        @JvmField val SUBSCRIBED_DETAILS_CAST = MappingFunction(2)
        @JvmField val EXPONENTIAL_TIMER = MappingFunction(3)
        @JvmField val OBSERVABLE_IDENTITY_4 = MappingFunction(4)
        @JvmField val OBSERVABLE_IDENTITY_5 = MappingFunction(5)
        @JvmField val OBSERVABLE_IDENTITY_6 = MappingFunction(6)
        @JvmField val RETRY_COUNTER = MappingFunction(7)
        @JvmField val BANNER_TO_LIST = MappingFunction(8)
        @JvmField val CART_ENTRY_RESULT_IDENTITY_9 = MappingFunction(9)
        @JvmField val ERROR_RESULT = MappingFunction(10)
        @JvmField val LIST_TO_ITERABLE_11 = MappingFunction(11)
        @JvmField val LIST_TO_ITERABLE_12 = MappingFunction(12)
        @JvmField val CART_ENTRY_RESULT_IDENTITY_13 = MappingFunction(13)
        @JvmField val LAST_CART_SUMMARY = MappingFunction(14)
        @JvmField val OBSERVABLE_IDENTITY_15 = MappingFunction(15)
        @JvmField val OBSERVABLE_IDENTITY_16 = MappingFunction(16)
        @JvmField val CART_NOT_LOADING = MappingFunction(17)
        @JvmField val CART_PRICE_RECALCULATION = MappingFunction(18)
        @JvmField val CART_STAMPS_TOTAL = MappingFunction(19)
        @JvmField val OBSERVABLE_IDENTITY_20 = MappingFunction(20)
        @JvmField val ORDER_FEATURES = MappingFunction(21)
        @JvmField val CART_PROMO_ITEMS = MappingFunction(22)
        @JvmField val DELIVERY_TYPE = MappingFunction(23)
        @JvmField val TIMESLOTS_WITH_CURRENT_DATES = MappingFunction(24)
        @JvmField val TIMESLOTS = MappingFunction(25)
        @JvmField val CHANNELS_VALUE_BOX = MappingFunction(26)
        @JvmField val OPTION_VALUE = MappingFunction(27)
        @JvmField val NON_NULL_LIST = MappingFunction(28)
        @JvmField val SORTED_LIST = MappingFunction(29)
    }

    /**
     * Only kind 0 gets a readable name; all other kinds fall back to the default Object
     * representation.
     */
    override fun toString(): String {
        var temp: String
        run {
            if (kind == 0) {
                temp = "IdentityFunction"
            } else {
                return super.toString()
            }
        }
        return temp
    }

    /**
     * Each branch casts param to the type its kind expects, so a value of the wrong type throws
     * ClassCastException; kinds outside 0 to 29 reach the else branch and are sorted as lists.
     */
    override fun apply(param: Any): Any? {
        when (kind) {
            3 -> {
                val pair = param as Pair<Any, Int>
                // The delay doubles with the attempt number in pair.second: 0 gives 1 second, 3
                // gives 2^3 = 8 seconds.
                return EventProcessor.timer(2.0.pow(pair.second.toDouble()).toLong(), TimeUnit.SECONDS)
            }
            7 -> {
                val throwableFlow = param as EventProcessor
                // A new counter is created on every apply call, so each flow passed in gets its
                // own count shared with its CapturingFunction.
                val counter = AtomicInteger()
                val bufferSize = EventProcessor.BUFFER_SIZE
                return throwableFlow.flatMap(CapturingFunction(counter, 14), false, bufferSize, bufferSize)
            }
            1 -> {
                // Returns null when no system property has that name.
                return System.getProperty(param as String)
            }
            0 -> {
                return param
            }
            4 -> {
                val l = param as RxObservable
                // checkSingleNotNull has an empty body, so this branch and the other identity
                // branches only check the type through the cast and return the input unchanged.
                checkSingleNotNull(l)
                return param
            }
            5 -> {
                val l = param as RxObservable
                checkSingleNotNull(l)
                return param
            }
            6 -> {
                val l = param as RxObservable
                checkSingleNotNull(l)
                return param
            }
            // Wraps a single banner in a one-element list.
            8 -> return listOf(param as Banner)
            28 -> {
                var tmp = param as List<*>
                return filterList(tmp)
            }
            18 -> {
                return recalculateCart(param as Cart)
            }
            17 -> {
                return recalculateCart(param as Cart)
            }
            15 -> {
                val l = param as RxObservable
                checkSingleNotNull(l)
                return param
            }

            10 -> {
                return ErrorResult(param as Throwable)
            }

            21 -> {
                var param2 = param as Cart
                return param2.orderFeatures
            }

            29 -> {
                return filterList(param as List<*>)
            }
            14 -> {
                // last() throws NoSuchElementException when the list is empty.
                return (param as List<CartSummary>).last()
            }

            25 -> {
                return mapToCartItems(param as ApiResponse<List<AvailableTimeslotsNetworkData>>)
            }

            20 -> {
                val l = param as RxObservable
                checkSingleNotNull(l)
                return param
            }
            16 -> {
                val l = param as RxObservable
                checkSingleNotNull(l)
                return param
            }
            19 -> {
                return recalculateCart(param as Cart)
            }
            27 -> {
                var option = param as Option<*>
                return option.value
            }

            9 -> {
                var result = param as CartEntryUpdateResult
                return param
            }

            22 -> {
                var array = param as Array<Any>
                // Keeps only CartPromoItem elements in their original order and drops the rest.
                return array.filterIsInstance<CartPromoItem>()
            }

            24 -> {
                return mapToCartItems(param as ApiResponse<List<AvailableTimeslotsNetworkData>>)
            }

            13 -> {
                return param as CartEntryUpdateResult
            }

            11 -> {
                var list = param as List<Any>
                return list
            }
            12 -> {
                var list = param as List<Any>
                return list
            }

            2 -> {
                val offer = param as LoyaltyOffer
                // A LoyaltyOffer that is not a SubscribedDetails throws TypeCastException instead
                // of producing null.
                return offer as? SubscribedDetails
                        ?: throw TypeCastException("safeCast failed for type: " + SubscribedDetails::class.simpleName)
            }

            23 -> {
                val cart = param as Cart
                // While the cart is loading, the empty delivery source is emitted instead of the
                // cart's current delivery type.
                return if (cart.isLoading) DeliveryTimeSourceEmpty else cart.deliveryType
            }

            26 -> {
                var channelsRegion = param as ChannelsByRegionCodeNetworkData
                return ValueBox(channelsRegion)
            }

            else -> {
                return filterList(param as List<*>)
            }
        }
    }

    /**
     * Kind 17 only clears isLoading; kind 18 recomputes the undiscounted total; every other kind,
     * which in practice means 19, recomputes totalStamps.
     */
    fun recalculateCart(param: Cart): Cart {
        when (kind) {
            17 -> {
                return param.copy(isLoading = false)
            }
        }
        when (kind) {

            18 -> {
                // Stays null when the cart has no undiscounted total, so the copy below keeps that
                // field null.
                var grandPrice = null as Price?
                if (param.totalPriceWithoutDiscount != null) {

                    // The unit price prefers overriddenPricePerUnit, then pricePerUnit, then 0.0.
                    // Each entry's line price is added to the running sum; for example, line
                    // prices of 3.0 and 4.5 give an actualPrice of 7.5.
                    val price = param.entries.fold(0.0, { acc, i ->
                        val unitPrice = i.product.price?.overriddenPricePerUnit
                                ?: i.product.price?.pricePerUnit
                                ?: 0.0
                        val stampsPrice = i.stampsThreshold?.price
                        // The price formula depends on the product type.
                        acc + when (i.product.productType.ordinal) {
                            1 -> PriceCalculator.calculatePriceFromBase(i.product, i.product.price?.actualPrice
                                    ?: 0.0, unitPrice, i.inCartQuantity, stampsPrice)
                            2 -> PriceCalculator.calculateAlternativePrice(i.product, unitPrice, i.inCartQuantity, stampsPrice)
                            else -> PriceCalculator.calculatePrice(i.product, unitPrice, i.inCartQuantity, stampsPrice)
                        }
                    })
                    // Only actualPrice changes; every other field of the existing total price is
                    // kept.
                    grandPrice = param.totalPriceWithoutDiscount.copy(actualPrice = price)

                }

                return param.copy(totalPriceWithoutDiscount = grandPrice)
            }

            else -> {
                // Only entries with a stamps threshold count; each adds points times count after
                // both pass through orZero, so thresholds of 10 × 2 and 5 × 1 give totalStamps 25.
                val stamps = param.entries
                        .filter { it.stampsThreshold != null }
                        .map { NavigationHelper.orZero(it.stampsThreshold?.points) * NavigationHelper.orZero(it.stampsThreshold?.count) }
                        .sum()

                return param.copy(totalStamps = stamps)
            }
        }
    }

    fun checkSingleNotNull(l: RxObservable) {
        // Nothing to do; the value is passed through unchanged.
    }

    /**
     * Kind 28 drops null elements and keeps their order; every other kind returns a new list
     * sorted by MultiComparator(25).
     */
    fun filterList(param: List<*>): List<Any?> {
        when (kind) {
            28 -> {
                return param.filterNotNull()
            }

        }
        return param.sortedWith(MultiComparator(25))
    }

    /**
     * Maps each network timeslot to one DeliveryTimeslots in the same order, with a null
     * isOverload read as false.
     */
    fun mapToCartItems(param: ApiResponse<List<AvailableTimeslotsNetworkData>>): List<DeliveryTimeslots> {
        when (kind) {
            24 -> {
                // Kind 24 ignores the network start and end times and stamps both with the current
                // time.
                var slots = param.data.map { DeliveryTimeslots(startTime = Date(),
                        endTime = Date(),
                        id = it.timeslotId,
                        areaCode = it.areaCode,
                        duration = it.duration,
                        expectedDeliveryTime = NavigationHelper.orZero(it.expectedDeliveryTime),
                        shopId = it.shopId,
                        isOverload = it.isOverload ?: false) }
                return slots
            }
            else -> {
                // Uses the network start and end times and falls back to the current time only
                // when a time is null.
                var slots = param.data.map { DeliveryTimeslots(startTime = it.startTime ?: Date(),
                        endTime = it.endTime ?: Date(),
                        id = it.timeslotId,
                        areaCode = it.areaCode,
                        duration = it.duration,
                        expectedDeliveryTime = NavigationHelper.orZero(it.expectedDeliveryTime),
                        shopId = it.shopId,
                        isOverload = it.isOverload ?: false) }
                return slots
            }
        }
    }
}
