/*
 * Implements Mapper over untyped values, with the constructor index choosing one conversion in
 * apply: casts, list sorting or filtering, flag copies of FavoritesInfo and Cart, error-to-Single
 * mapping, or fixed singleton results. The helper extensions read index again, so one helper acts
 * differently per branch; filterOut, for example, differs between 20 and 21. The companion holds
 * one shared instance for each index from 0 to 29. Every branch casts its input first, so a value
 * of the wrong type throws ClassCastException.
 */
package location.mapping

import android.location.Location
import app.cart.network.CartEntryModificationsResponse
import app.cart.network.CartEntryUpdateResult
import app.cart3.Cart
import app.checkout.network.CustomerDeliveryAddressNetworkData
import app.memory.LocationResult
import app.network2.ProductLineNetworkData
import app.pickup.ComparatorAdapter
import app.pickup.KeyComparator
import app.product.FavoritesInfo
import app.product.model.ProductFull
import app.rx.operators.ValueBox
import app.user.model.UserAddress
import category.network.CategoryHierarchyRootNetworkData
import com.google.android.gms.location.LocationSettingsResponse
import common.NavigationHelper
import family2.FamilyMember
import functional.Mapper
import geo.Preconditions
import location.data.LocationRepositoryImpl
import reactive.RxObservable
import reactive.RxSingle
import reactive.Single
import results.EmptyResult
import retrofit2.HttpException
import ru.av.domain.entities.exception.UnauthorizedException
import rx.operators.RxResult
import sorting.ValueComparator

/**
 * Index is fixed at construction, and any value without its own branch, such as 29, falls to the
 * else branch and only drops nulls.
 */
class ResultMapper(val index: Int) : Mapper<Any?, Any?> {

    override fun apply(t : Any?) : Any? =
        when (index) {
            // Turns the error into a failed Single, rewrapping an HTTP 401 as
            // UnauthorizedException; see toNoResults.
            28 -> (t as Throwable).toNoResults()
            27 -> (t as List<Any?>).prepareList()
            26 -> t as CategoryHierarchyRootNetworkData
            25 -> (t as CustomerDeliveryAddressNetworkData).toDomain()
            24 -> (t as ProductLineNetworkData).extractItems()
            23 -> (t as ProductLineNetworkData).extractItems()
            // Takes the first modification result, and an empty list yields
            // CartEntryUpdateResult(0) instead of null.
            22 -> (t as CartEntryModificationsResponse).cartModificationList
                .firstOrNull()
                ?: CartEntryUpdateResult(0)
            21 -> (t as FavoritesInfo).filterOut()
            20 -> (t as FavoritesInfo).filterOut()
            19 -> (t as List<Any?>).prepareList()
            18 -> (t as Cart).removeFlag()
            17 -> (t as Cart).removeFlag()
            16 -> Preconditions.toCoordinates(t as Location)
            15 -> {
                // The cast only checks the type; the location itself is discarded and the
                // singleton is returned.
                t as Location
                RxResult.INSTANCE
            }
            14 -> {
                t as Throwable
                EmptyResult.INSTANCE
            }
            13 -> (t as Map<*, *>).valuesToList()
            12 -> (t as Map<*, *>).valuesToList()
            11 -> (t as List<Any?>).prepareList()
            10 -> (t as List<Any?>).prepareList()
            9 -> {
                // Prefers the address marked default, then the first one; an empty list boxes null
                // rather than failing.
                val result = (t as List<UserAddress>).find { it.isDefault } ?: t.firstOrNull()
                ValueBox(result)
            }
            8, 5 -> t as RxObservable<*>
            7 -> (t as FavoritesInfo).filterOut1()
            6 -> (t as ProductFull).participants
            // last() throws NoSuchElementException on an empty list, while a null last element
            // passes through the nullable cast.
            4 -> (t as List<*>).last() as LocationResult?
            3 -> {
                // A null inner list stays null in the new box instead of being mapped.
                val list = (t as ValueBox<*>).value as List<*>?
                ValueBox(if (list != null) NavigationHelper.mapToData(list) else null)
            }
            // For these two indexes toNoResults swallows the error and emits an empty list.
            1, 2 -> (t as Throwable).toNoResults()
            0 -> {
                t as LocationSettingsResponse
                LocationRepositoryImpl.INSTANCE
            }
            else -> (t as List<Any?>).prepareList()
        }

    /**
     * Index 20 marks the copy as cleared; any other index, in practice 21, marks it not cleared.
     */
    fun FavoritesInfo.filterOut(): FavoritesInfo = if (index == 20) copy(isCleared = true) else copy(isCleared = false)

    fun Throwable.toNoResults() : RxSingle<*> {
        return when (index) {
            1, 2 -> Single.just<List<Any>>(emptyList())
            else -> {
                // Only an HttpException with code 401 is rewrapped; any other throwable, including
                // other HTTP codes, is emitted unchanged as the error.
                val exception = this as? HttpException
                if (exception != null && exception.code() == 401) Single.error<Any>(UnauthorizedException(this))
                else Single.error<Any>(this)
            }
        }
    }

    /**
     * Indexes 10 and 11 sort with different comparators, 19 drops family members flagged as
     * removed, and every other index drops nulls.
     */
    fun List<Any?>.prepareList(): List<Any?> =
        when (index) {
            10 -> sortedWith(ComparatorAdapter(ValueComparator(1), 0))
            11 -> sortedWith(ComparatorAdapter(KeyComparator(0), 1))
            19 -> filter { member -> !(member as FamilyMember).isRemoved }
            27 -> filterNotNull()
            else -> filterNotNull()
        }

    fun Map<*, *>.valuesToList(): List<Any?> = values.toList()

    fun ProductLineNetworkData.extractItems(): List<*> = items

    /**
     * A cleared FavoritesInfo yields an empty map whatever favorites it still holds.
     */
    private fun FavoritesInfo.filterOut1() = if (isCleared) emptyMap() else favorites

    /**
     * Index 17 sets isCleared and any other index, in practice 18, unsets it; both return copies.
     */
    fun Cart.removeFlag(): Cart =
        if (index == 17) copy(isCleared = true) else copy(isCleared = false)

    companion object {
        @JvmField val mapper21 = ResultMapper(21)
        @JvmField val mapper20 = ResultMapper(20)
        @JvmField val mapper19 = ResultMapper(19)
        @JvmField val mapper18 = ResultMapper(18)
        @JvmField val mapper17 = ResultMapper(17)
        @JvmField val mapper16 = ResultMapper(16)
        @JvmField val mapper15 = ResultMapper(15)
        @JvmField val mapper14 = ResultMapper(14)
        @JvmField val mapper13 = ResultMapper(13)
        @JvmField val mapper12 = ResultMapper(12)
        @JvmField val mapper11 = ResultMapper(11)
        @JvmField val mapper10 = ResultMapper(10)
        @JvmField val mapper9 = ResultMapper(9)
        @JvmField val mapper8 = ResultMapper(8)
        @JvmField val mapper7 = ResultMapper(7)
        @JvmField val mapper6 = ResultMapper(6)
        @JvmField val mapper5 = ResultMapper(5)
        @JvmField val mapper4 = ResultMapper(4)
        @JvmField val mapper3 = ResultMapper(3)
        @JvmField val mapper2 = ResultMapper(2)
        @JvmField val mapper1 = ResultMapper(1)
        @JvmField val mapper0 = ResultMapper(0)
        @JvmField val mapper26 = ResultMapper(26)
        @JvmField val mapper29 = ResultMapper(29)
        @JvmField val mapper28 = ResultMapper(28)
        @JvmField val mapper27 = ResultMapper(27)
        @JvmField val mapper25 = ResultMapper(25)
        @JvmField val mapper24 = ResultMapper(24)
        @JvmField val mapper23 = ResultMapper(23)
        @JvmField val mapper22 = ResultMapper(22)
    }
}
