package app.memory

import address.DeliveryAddress
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import deliveryaddress.DeliveryInfoInteractor
import deliveryinfodata.DeliveryInfoRepositoryImpl
import io.reactivex.rxjava3.functions.Function
import features.FeatureToggle
import lookup.AddressLookup
import mappers.ResultMapper
import app.data.mapping.ResponseMapper
import profile.ProfileChecker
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
class DispatchingMapper : Function<Any?, Any?> {
    @JvmField val type: Int
    @JvmField val target: Any
    @JvmField val argument: Any
    @JvmField val flag: Boolean

    /**
     * Takes the Serializable argument before flag; setFavorite uses this form with a product code
     * for type 0.
     */
    constructor(target: Any, argument: Serializable, flag: Boolean, type: Int) {
        this.type = type
        this.target = target
        this.argument = argument
        this.flag = flag
    }

    /**
     * Takes flag before argument; type 4 uses this form to build the type 3 mapper around the old
     * time-slot source.
     */
    constructor(target: Any, flag: Boolean, argument: Any, type: Int) {
        this.type = type
        this.target = target
        this.flag = flag
        this.argument = argument
    }

    /**
     * Type 3 observes time slots for the address in argument; every other type runs the profile
     * check on target.
     */
    fun resolve(zkInDesign: Boolean): SingleSource<*> {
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
                val optedOut = profile.isOptedOut
                // A null flag counts as unset, so a profile with both flags null still loads.
                if (optedOut == null || !optedOut) {
                    val suppressed = profile.isSuppressed
                    if (suppressed == null || !suppressed) {
                        shouldLoad = true
                    }
                }
                val result: Single<*>
                // When zkInDesign is true nothing is loaded and the result is false, whatever the
                // profile flags are.
                if (shouldLoad && !zkInDesign) {
                    val loaded = checker.repository.load(profile)
                    val mapper = ResultMapper(checker, flag, 6)
                    result = loaded.map(mapper)
                } else {
                    result = Single.just(false)
                }
                return result
            }
        }
    }

    override fun apply(o: Any?): Any? {
        when (type) {
            0 -> {
                val error = o as Throwable
                // Restores the previous favourite state and passes the error on
                return (target as ProductRepository).memorySource
                    .setFavorite(argument as String, !flag)
                    .d(bh.a_2.l(error))
            }
            1 -> {
                return (argument as StoreRepository).loadIfEmpty(o as List<*>, target as Set<*>, flag)
            }
            2 -> {
                val refresh = o as Boolean
                val repository = (target as DeliveryInfoInteractor).repository
                val addressId = argument as String
                val deliveryInfo = (repository as DeliveryInfoRepositoryImpl).observeDeliveryInfo(flag, refresh)
                return deliveryInfo.map(AddressLookup(addressId, 1))
            }
            // Type 3 and any unlisted type both go to resolve, where only type 3 takes the
            // time-slot branch.
            3 -> return resolve(o as Boolean)
            4 -> {
                val pair = o as Pair<*, *>
                val isAvailable = pair.component1() as Boolean
                val useOldApi = pair.component2() as Boolean
                val result: Single<*>
                // When not available the result is an empty list and neither source is called.
                if (isAvailable) {
                    if (!useOldApi) {
                        result = (target as TimeSlotsInteractor).newApiSource
                            .getTimeSlots(argument as DeliveryAddress, flag)
                    } else {
                        val oldApiSource = (target as TimeSlotsInteractor).oldApiSource
                        val address = argument as DeliveryAddress
                        val enabled = oldApiSource.featureToggles.isEnabled(FeatureToggle.TIMESLOTS_OLD_API)
                        // The toggle value arrives as o of the type 3 mapper and so reaches
                        // observeDeliveryInfo as its second argument.
                        result = enabled.flatMap(DispatchingMapper(oldApiSource, flag, address, 3))
                    }
                } else {
                    result = Single.just(emptyList<Any>())
                }
                return result
            }
            else -> return resolve(o as Boolean)
        }
    }
}
