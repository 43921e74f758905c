/*
 * Routes one call to one of several behaviours, chosen by the integer type fixed at construction,
 * and casts target, argument and the input to the types that behaviour needs. Type 0 puts a
 * product's favourite state back after an error. Type 1 fetches stores over the network only when
 * the given list is empty. Type 2 observes delivery info for an address id. Type 4 chooses between
 * the new and old time-slot sources. Type 3 and any other value go through resolve.
 */
package app.memory

import address.DeliveryAddress
import bh.t_2
import bh.x_2
import deliveryaddress.DeliveryInfoInteractor
import deliveryinfodata.DeliveryInfoRepositoryImpl
import eh.i_2
import features.FeatureToggle
import rx.operators.e0_2
import lookup.AddressLookup
import mappers.ResultMapper
import app.data.mapping.ResponseMapper
import concurrent.zip.g_2
import profile.ProfileChecker
import app.dispatch2.StoreMapper2
import app.dispatch2.StoreRepository
import timeslots.OldTimeSlotsSource
import timeslots.TimeSlotMapper
import timeslots.TimeSlotsInteractor
import app.user.model.UserProfile
import java.io.Serializable

/**
 * Function whose behaviour is selected by [type]; [target], [argument] and [flag]
 * are the values the selected behaviour works on.
 */
class DispatchingMapper : i_2<Any?, Any?> {
    /**
     * Values 0 to 4 have their own branches in apply; any other value reaches resolve's profile
     * branch.
     */
    @JvmField val type: Int
    @JvmField val target: Any
    @JvmField val argument: Any
    @JvmField val flag: Boolean

    /**
     * The two constructors differ only in parameter order and argument's declared type, and both
     * set all four fields.
     */
    constructor(target: Any, argument: Serializable, flag: Boolean, type: Int) {
        this.type = type
        this.target = target
        this.argument = argument
        this.flag = flag
    }

    constructor(target: Any, flag: Boolean, argument: Any, type: Int) {
        this.type = type
        this.target = target
        this.flag = flag
        this.argument = argument
    }

    /**
     * Only type 3 takes the delivery-info branch; every other type is treated as a profile check.
     */
    fun resolve(zkInDesign: Boolean): x_2<*> {
        when (type) {
            3 -> {
                val repository = (target as OldTimeSlotsSource).deliveryInfoRepository as DeliveryInfoRepositoryImpl
                return eg.f_2.O(
                    repository.observeDeliveryInfo(flag, zkInDesign),
                    TimeSlotMapper(argument as DeliveryAddress, 0)
                ).u(emptyList<Any>())
            }
            else -> {
                val checker = target as ProfileChecker
                val profile = argument as UserProfile
                // Loading is only allowed when neither flag of the profile is set
                var shouldLoad = false
                // A null flag counts as unset, so isOptedOut null with isSuppressed false gives
                // shouldLoad true.
                val optedOut = profile.isOptedOut
                if (optedOut == null || !optedOut) {
                    val suppressed = profile.isSuppressed
                    if (suppressed == null || !suppressed) {
                        shouldLoad = true
                    }
                }
                val result: t_2<*>
                // A true zkInDesign skips the repository load even when the profile allows it.
                if (shouldLoad && !zkInDesign) {
                    val loaded = checker.repository.load(profile)
                    val mapper = ResultMapper(checker, flag, 6)
                    result = g_2(loaded, mapper, 1)
                } else {
                    result = t_2.g(false)
                }
                return result
            }
        }
    }

    override fun apply(o: Any?): Any? {
        when (type) {
            // flag holds the favourite value that was attempted, so setting !flag reverts that
            // attempt.
            0 -> {
                val error = o as Throwable
                // Restores the previous favourite state and passes the error on
                return (target as ProductRepository).memorySource
                    .setFavorite(argument as String, !flag)
                    .d(bh.a_2.l(error))
            }
            1 -> {
                val stores = o as List<*>
                val result: t_2<*>
                // A non-empty list is used as it is; the network is asked only when the list is
                // empty.
                if (stores.isEmpty()) {
                    val ids = target as Set<*>
                    // For example, ids {"a","b"} become "a,b", and an empty set gives null.
                    val idsString = if (ids.isEmpty()) null else ids.joinToString(",")
                    val storesSingle: g_2
                    // With flag false the ids are ignored and all stores are requested; with flag
                    // true only the joined ids are requested.
                    if (!flag) {
                        val storeRepository = argument as StoreRepository
                        val response = storeRepository.networkSource.api.getStores(null)
                        val mapped = g_2(response, ResponseMapper.storesResponse, 1)
                        storesSingle = g_2(mapped, StoreMapper2(storeRepository, 1), 1)
                    } else {
                        val storeRepository = argument as StoreRepository
                        val response = storeRepository.networkSource.api.getStoresByIds(idsString, null)
                        storesSingle = g_2(response, StoreMapper2(storeRepository, 2), 1)
                    }
                    val storeRepository = argument as StoreRepository
                    // Both request paths then pass through StoreMapper2 modes 3 and 4 in that
                    // order.
                    val flatMapped = g_2(storesSingle, StoreMapper2(storeRepository, 3), 0)
                    result = g_2(flatMapped, StoreMapper2(storeRepository, 4), 0)
                } else {
                    result = t_2.g(stores)
                }
                return result
            }
            2 -> {
                val refresh = o as Boolean
                val repository = (target as DeliveryInfoInteractor).repository
                val addressId = argument as String
                // flag is the first argument and the incoming Boolean the second, the reverse of
                // resolve's call.
                val deliveryInfo = (repository as DeliveryInfoRepositoryImpl).observeDeliveryInfo(flag, refresh)
                return e0_2(deliveryInfo, AddressLookup(addressId, 1), 1)
            }
            3 -> return resolve(o as Boolean)
            4 -> {
                // The input must be a Pair of two Booleans: availability first, then whether to
                // use the old API.
                val pair = o as Pair<*, *>
                val isAvailable = pair.component1() as Boolean
                val useOldApi = pair.component2() as Boolean
                val result: t_2<*>
                // When slots are not available, the result is an empty list whatever useOldApi
                // says.
                if (isAvailable) {
                    if (!useOldApi) {
                        result = (target as TimeSlotsInteractor).newApiSource
                            .getTimeSlots(argument as DeliveryAddress, flag)
                    } else {
                        val oldApiSource = (target as TimeSlotsInteractor).oldApiSource
                        val address = argument as DeliveryAddress
                        val enabled = oldApiSource.featureToggles.isEnabled(FeatureToggle.TIMESLOTS_OLD_API)
                        // The nested instance has type 3, so its apply calls resolve, whose type-3
                        // branch casts its target to OldTimeSlotsSource, matching oldApiSource.
                        result = g_2(enabled, DispatchingMapper(oldApiSource, flag, address, 3), 0)
                    }
                } else {
                    result = t_2.g(emptyList<Any>())
                }
                return result
            }
            else -> return resolve(o as Boolean)
        }
    }
}
