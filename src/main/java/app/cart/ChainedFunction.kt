/*
 * Interprets one Rx-style function object in several ways, chosen by the integer kind, with the
 * four untyped slots cast to whatever that kind needs. The kinds remove a matching cart entry,
 * update a review like optimistically and roll it back on failure, load timeslots after collecting
 * a response, decide gRPC retry backoff, build paired shop and warehouse timeslot streams, or load
 * stores. The typed constructors fix the slot order for kinds 1 to 3. Other kinds must be built
 * with the primary constructor in the exact slot order that apply casts to, or the casts throw at
 * run time.
 */
package app.cart

import app.callbacks.ErrorFallback
import app.cart3.Cart
import app.cart3.CartEntry
import app.cart3.ChangeProductQuantityAction
import app.checkout.dispatch.CaseDispatcher
import app.checkout.network.ApiResponse
import app.checkout.network.AvailableTimeslotsNetworkData
import app.delivery.TimeSlotPairMapper
import app.delivery.TimeSlotsMapper
import app.delivery8.DeliveryTypesRepository
import app.dispatch.DispatchingObserver
import app.dispatch2.StoreRepository
import app.error3.LogLevel
import app.error3.Logger2
import app.grpc.RetryConfig
import app.memory.ErrorCompletable
import app.memory.ProductRepository
import app.product.ProductReview
import app.product.model.ProductFull
import app.product.remote.ProductRemoteDataSource
import app.rx.operators.ValueBox
import app.stores.StoresHolder
import app.timeslots.TimeSlotsUseCase
import app.timeslots.network.TimeSlotsQueryNetworkData
import app.user.model.ChannelsDescription
import io.grpc.StatusException
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong
import kotlin.math.min
import kotlin.math.pow
import location.Coordinates

/**
 * The meaning of first to fourth depends entirely on kind, so a wrong order only fails when apply
 * runs and a cast throws ClassCastException.
 */
class ChainedFunction(
    val kind: Int,
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?
) : eh.i_2<Any?, Any?> {

    /**
     * Kind 3 layout: first is shopIndex, second is the use case, third and fourth are the lists
     * that collectAndLoad fills.
     */
    constructor(
        useCase: TimeSlotsUseCase?,
        shopIndex: String?,
        items: ArrayList<*>?,
        timeslotIds: ArrayList<*>?
    ) : this(3, shopIndex, useCase, items, timeslotIds)

    /**
     * Kind 2 layout: productId, reviewId, requested like flag, repository.
     */
    constructor(
        liked: Boolean?,
        repository: ProductRepository?,
        productId: String?,
        reviewId: String?
    ) : this(2, productId, reviewId, liked, repository)

    /**
     * Kind 1 layout: productId, reviewId, repository, review whose isLiked is written back when a
     * like request fails.
     */
    constructor(
        repository: ProductRepository?,
        productId: String?,
        reviewId: String?,
        review: ProductReview?
    ) : this(1, productId, reviewId, repository, review)

    /**
     * Both branches append every timeslot from the response, and its id as a string, to the
     * caller-owned lists in third and fourth before starting the next network call.
     */
    fun collectAndLoad(response: ApiResponse): bh.t_2<*> {
        when (this.kind) {
            3 -> {
                val items = third as MutableList<Any?>
                val ids = fourth as MutableList<Any?>
                for (item in response.data() as Iterable<AvailableTimeslotsNetworkData>) {
                    items.add(item)
                    ids.add(item.timeslotId.toString())
                }
                val repository = (second as TimeSlotsUseCase).repository
                val shopIndex = first as String
                return repository.networkSource.fetchByShop(shopIndex)
            }
            else -> {
                val items = third as MutableList<Any?>
                val ids = fourth as MutableList<Any?>
                for (item in response.data() as Iterable<AvailableTimeslotsNetworkData>) {
                    items.add(item)
                    ids.add(item.timeslotId.toString())
                }
                // Kind 4 layout differs from kind 3: first is the use case and second is the id
                // list sent as a JSON query.
                val repository = (first as TimeSlotsUseCase).repository
                val timeSlotIds = second as List<String>
                val query = TimeSlotsQueryNetworkData(timeSlotIds)
                val json = repository.gson.toJson(query)
                return repository.networkSource.fetchByIds(json)
            }
        }
    }

    override fun apply(t: Any?): Any? {
        when (this.kind) {
            0 -> {
                // Returned unchanged when no cart entry matches, so a stale key yields this value
                // instead of an error.
                var nn: bh.a_2 = jh.d_2.a
                val ce = t as Cart
                val code = first as String?
                val thresholdId = second as String?
                val productKey = third as String?
                val match = ce.entries.find { entry: CartEntry ->
                    entry.code == code && entry.stampsThreshold?.id == thresholdId && entry.product.identifier() == productKey
                }
                match?.run {
                    // Passing the negated quantity empties the entry; an entry holding 3 sends a
                    // change of -3.
                    val act = ChangeProductQuantityAction(
                        this.product,
                        -this.inCartQuantity,
                        this.stampsThreshold?.id,
                        null,
                        null
                    )
                    nn = (fourth as CartStore).changeProductQuantity(act)
                }
                return nn
            }
            1 -> {
                // Kind 1 runs on failure: it writes the remembered isLiked back to memory, then
                // chains an ErrorCompletable built from the caught throwable.
                val e = t as Throwable
                val r = third as ProductRepository
                val review = fourth as ProductReview?
                return r.memorySource.updateReviewLike(
                    first as String?,
                    second as String?,
                    review?.isLiked
                ).d(ErrorCompletable(e))
            }
            2 -> {
                val fp = t as ProductFull
                val reviewId = second as String?
                val review = fp.reviews.find { rev -> rev.id == reviewId }
                val liked = third as Boolean?
                val shouldLike = liked ?: review?.isLiked ?: return jh.d_2.a
                val r = fourth as ProductRepository
                val productId = first as String?
                val b = r.memorySource.updateReviewLike(
                    productId,
                    reviewId,
                    shouldLike
                )
                val remote = r.networkSource as ProductRemoteDataSource
                // Memory is updated before the remote call so the change appears at once; the
                // wrapper below applies the kind-1 rollback if it fails.
                val chained = b.d(remote.api.likeReview(reviewId, shouldLike))
                // Restores the previous like state when the request fails
                return jh.a_2(3, chained, ChainedFunction(r, productId, reviewId, review))
            }
            3 -> {
                return collectAndLoad(t as ApiResponse)
            }
            4 -> {
                return collectAndLoad(t as ApiResponse)
            }
            5 -> {
                val error = t as Throwable
                val message: String = "Error during grpc call: ${error.stackTraceToString()}"
                Logger2.log(LogLevel.ERROR, null, message)

                val currentTimeMillis: Long = System.currentTimeMillis()

                val lastAttemptTime: AtomicLong = first as AtomicLong
                val conf: RetryConfig = second as RetryConfig
                // A long pause since the last attempt restarts the count, so old failures do not
                // lengthen new delays.
                if (currentTimeMillis - lastAttemptTime.get() > conf.resetIntervalMillis) {
                    (third as AtomicInteger).set(0)
                }

                // Only StatusException codes listed in the fourth slot are retried; every other
                // error goes to the error branch.
                val shouldRetry: Boolean =
                    error is StatusException && (fourth as Set<*>).contains(error.status.code)

                // Exponential backoff in seconds, capped by the configured maximum delay
                val attempt = third as AtomicInteger
                // Delay is 2^attempt seconds capped at maxDelay: attempts 0, 1, 3 give 1, 2, 8
                // seconds, and with maxDelay 5 the 8 becomes 5. Because the test is <=, counts 0
                // through maxAttempts are retried.
                val s: bh.e_2<*> = if (attempt.get() <= conf.maxAttempts && shouldRetry) {
                    val delay: Long = min(
                        2.0.pow(attempt.getAndIncrement()).toFloat().toLong(),
                        conf.maxDelay
                    )
                    val s2 = bh.e_2.U(
                        delay,
                        TimeUnit.SECONDS
                    )
                    kh.k0_2(
                        s2,
                        gh.a_2(lastAttemptTime, 8),
                        b5.e1_2.l,
                        b5.e1_2.k
                    )
                } else {
                    // Out of attempts or not retryable: the original error is passed on.
                    bh.e_2.s<Any>(error)
                }
                return s
            }
            6 -> {
                val currentTimeSlot = t as ValueBox
                val mapper = first as TimeSlotsMapper
                val coords = second as Coordinates
                val shopChannels = third as ChannelsDescription?
                val repo = mapper.deliveryTypeRepository as DeliveryTypesRepository
                // Fast shop delivery slots and warehouse slots are fetched separately for the same
                // coordinates; each is mapped, paired with its own channels and the current slot,
                // then given its own ErrorFallback.
                val shopFast = repo.fetchTimeslots("shop_fast", coords)
                val shopFastMapped = oh.g_2(shopFast, DispatchingObserver(18, mapper, coords), 0)
                val shopFastPaired = oh.g_2(
                    shopFastMapped,
                    TimeSlotPairMapper(mapper, shopChannels, currentTimeSlot, 0),
                    1
                )
                val s2 = jh.s_2(shopFastPaired, ErrorFallback(2), null, 1)

                val warehouseChannels = fourth as ChannelsDescription?
                val warehouse = repo.fetchTimeslots("warehouse_timeslot", coords)
                val warehouseMapped = oh.g_2(warehouse, CaseDispatcher(mapper, 26), 0)
                val warehousePaired = oh.g_2(
                    warehouseMapped,
                    TimeSlotPairMapper(mapper, warehouseChannels, currentTimeSlot, 1),
                    1
                )
                val s3 = jh.s_2(warehousePaired, ErrorFallback(3), null, 1)

                // The two independent streams are combined into the single result.
                return bh.t_2.q(
                    s2, s3,
                    uh.e_2.d
                )
            }
            else -> {
                // Any other kind loads stores, with the incoming boolean as the last argument
                // after the three stored filters.
                val booleanValue = t as Boolean
                val holder = first as StoresHolder
                return (holder.storesRepository as StoreRepository).getStores(
                    second as List<*>?,
                    third as Boolean?,
                    fourth as Set<*>?,
                    booleanValue
                )
            }
        }
    }
}
