/*
 * Implements one i_2 function whose behaviour is fixed by the index passed at construction, and
 * the companion object creates a shared instance for each index from 0 to 29. apply() dispatches
 * on index. Several branches hand off to mapError, filterList, extractList or extractItems, which
 * switch on the same index again to choose their own variant. Error branches pass the throwable,
 * sometimes wrapped, to t_2.e or bh.a_2.l. The other branches unwrap a field, read a preference,
 * sort, box or pair the input. Every branch casts input to the type it expects, so feeding an
 * instance the wrong type throws ClassCastException.
 */
package app.data.mapping

import android.content.SharedPreferences
import bh.t_2
import bh.x_2
import app.card3.CardRepositoryImpl
import app.cart3.Cart
import app.cart3.CartBonusInfo
import app.cart3.ChangeProductQuantityAction
import app.network.model.CatalogProductsNetworkData
import app.checkout.network.CartInfoNetworkData
import eh.i_2
import app.network2.CatalogProductsOldNetworkData
import app.network2.ProductLineNetworkData
import network.error.NetworkApiException
import app.order2.OrderCreateResponse
import app.pickup.KeyComparator
import app.product.CatalogProducts
import app.product.ProductsPayload
import app.product.model.ProductFull
import app.profile.ProfileQuestion
import app.promo.carousel.CartPromoCarousel
import retrofit2.HttpException
import ru.av.domain.entities.exception.DdpNotConfiguredException
import ru.av.domain.entities.exception.EmailConfirmationRetryCountException
import ru.av.domain.entities.exception.PlaceOrderException
import ru.av.domain.entities.exception.UnauthorizedException
import app.rx.operators.ValueBox
import app.store2.ShopInfo
import app.store2.StoreDataList
import unavailable.products.UnavailableProductsForTimeSlotsNetworkData

// Shared mapping function; index selects which mapping apply() performs.
class ResponseMapper(@JvmField val index: Int) : i_2<Any?, Any?> {

    override fun apply(input: Any?): Any? = when (index) {
        // Indices 0, 2, 10 and 12, plus anything reaching else, go through mapError, which picks
        // the wrapping by index again.
        0 -> mapError(input as Throwable)
        1 -> filterList(input as List<Any?>)
        2 -> mapError(input as Throwable)
        3 -> {
            val throwable = input as Throwable
            // Only a NetworkApiException supplies an httpCode. For any other throwable the safe
            // call yields null, and that null is what is looked up in ignoredStatusCodes.
            if (CardRepositoryImpl.ignoredStatusCodes.contains((throwable as? NetworkApiException)?.httpCode)) {
                bh.a_2.l(DdpNotConfiguredException(throwable))
            } else {
                bh.a_2.l(throwable)
            }
        }
        4 -> (input as OrderCreateResponse).orderCode
        5 -> extractList(input as CatalogProductsOldNetworkData)
        6 -> extractList(input as CatalogProductsOldNetworkData)
        7 -> extractItems(input as ProductLineNetworkData)
        // A missing pagination or a null totalNumberOfResults yields 0. For example, an unpaged
        // response counts as 0.
        8 -> (input as CatalogProductsNetworkData).let { it.pagination?.totalNumberOfResults ?: 0 }
        9 -> extractItems(input as ProductLineNetworkData)
        10 -> mapError(input as Throwable)
        11 -> filterList(input as List<Any?>)
        12 -> mapError(input as Throwable)
        13 -> (input as ShopInfo).data
        14 -> (input as StoreDataList).storeList
        // The timeslot is wrapped in ValueBox rather than returned directly, so a null timeslot
        // still produces a non-null result.
        15 -> (input as CartInfoNetworkData).let { ValueBox(it.timeslot) }
        16 -> (input as UnavailableProductsForTimeSlotsNetworkData).products
        // A missing key reads as false, so the 18+ confirmation counts as not given until it is
        // stored.
        17 -> (input as SharedPreferences).getBoolean("ru.av.data.source.preferences.source.settings.KEY_CONFIRM_18_PLUS", false)
        // A missing key yields the empty default, and the elvis covers a null from the platform
        // call, so the result is never null.
        18 -> (input as SharedPreferences).getStringSet("ru.av.data.source.preferences.source.story.KEY_VIEWED_SLIDES", emptySet()) ?: emptySet()
        // The error is discarded and replaced by an empty list.
        19 -> {
            (input as Throwable)
            emptyList<Any>()
        }
        20 -> filterList(input as List<Any?>)
        // Returns a copy whose entries are sorted with KeyComparator(2), leaving the input Cart's
        // list as it was.
        21 -> (input as Cart).let { it.copy(entries = it.entries.sortedWith(KeyComparator(2))) }
        // The first element of the pair is dropped, and the cast throws if the second element is
        // not a ValueBox.
        22 -> (input as Pair<*, *>).second as ValueBox<*>
        23 -> (input as ChangeProductQuantityAction).let { ValueBox(it) }
        // The error is swallowed, and bh.e_2.E receives a ValueBox holding null in its place.
        24 -> {
            (input as Throwable)
            bh.e_2.E(ValueBox(null))
        }
        25 -> (input as ProductFull).let { ValueBox(it) }
        26 -> (input as CartPromoCarousel).let { ValueBox(it) }
        // Splits the catalog into a Pair: the product list, and a ProductsPayload carrying the
        // remaining catalog fields.
        27 -> (input as CatalogProducts).let { catalog ->
            catalog.productsList to ProductsPayload(catalog.categoryId, catalog.category, catalog.collectionName, catalog.title, catalog.description, catalog.bannerImage, catalog.showGradient, catalog.totalSize)
        }
        28 -> (input as CartBonusInfo).let { info ->
            val availability = info.bonusAvailability
            // True only if bonuses can be applied, are not applied yet, bonusSum is positive, and
            // either bonusSum reaches writeOffThreshold or items is non-empty. Example: bonusSum
            // 50, threshold 100, no items gives false, and the same with one item gives true.
            availability.canBeApplied && !availability.isApplied && (availability.bonusSum >= info.writeOffThreshold || info.items.isNotEmpty()) && availability.bonusSum > 0
        }
        else -> mapError(input as Throwable)
    }

    /**
     * For 0, 2 and 12, an HttpException with code 401 becomes UnauthorizedException. For 10, a
     * NetworkApiException with status 400 becomes EmailConfirmationRetryCountException. Every
     * other index, such as 29 via apply's else, wraps the error in PlaceOrderException.
     */
    fun mapError(error: Throwable): x_2<Any> = when (index) {
        0, 2, 12 -> if ((error as? HttpException)?.code() == 401) t_2.e(UnauthorizedException(error)) else t_2.e(error)
        10 -> if (error is NetworkApiException && error.status == 400) t_2.e(EmailConfirmationRetryCountException(error.message, error)) else t_2.e(error)
        else -> t_2.e(PlaceOrderException(error))
    }

    /**
     * Index 1 drops nulls, and 11 keeps only questions with a non-null questionType. Here a null
     * element or a non-ProfileQuestion makes the cast throw. Index 20 falls to the sort.
     */
    fun filterList(items: List<Any?>): List<Any?> = when (index) {
        1 -> items.filterNotNull()
        11 -> items.filter { (it as ProfileQuestion).questionType != null }
        else -> items.sortedWith(KeyComparator(1))
    }

    /**
     * A null productsList becomes an empty list, so indices 5 and 6 never return null.
     */
    fun extractList(response: CatalogProductsOldNetworkData): List<*> = response.productsList ?: emptyList<Any>()

    /**
     * Unlike extractList, a null products value is passed through, so indices 7 and 9 can return
     * null.
     */
    fun extractItems(response: ProductLineNetworkData): List<*>? = response.products

    /**
     * Behaviour comes only from each field's index in apply. For example, preferenceMapper (15)
     * boxes a cart timeslot, and throwableMapper (29) reaches the PlaceOrderException wrapping.
     */
    companion object {
        @JvmField val unauthorizedErrorMapper = ResponseMapper(0)
        @JvmField val nonNullListMapper = ResponseMapper(1)
        @JvmField val sessionErrorMapper = ResponseMapper(2)
        @JvmField val ddpNotConfiguredMapper = ResponseMapper(3)
        @JvmField val payloadMapper = ResponseMapper(4)
        @JvmField val listItemsMapper = ResponseMapper(5)
        @JvmField val listContentMapper = ResponseMapper(6)
        @JvmField val listMapper = ResponseMapper(7)
        @JvmField val optionalValueMapper = ResponseMapper(8)
        @JvmField val listDataMapper = ResponseMapper(9)
        @JvmField val emailRetryMapper = ResponseMapper(10)
        @JvmField val questionsFilterMapper = ResponseMapper(11)
        @JvmField val sessionTimeoutMapper = ResponseMapper(12)
        @JvmField val fieldValueMapper = ResponseMapper(13)
        @JvmField val pairValueMapper = ResponseMapper(14)
        @JvmField val preferenceMapper = ResponseMapper(15)
        @JvmField val identifierMapper = ResponseMapper(16)
        @JvmField val confirm18PlusFlagMapper = ResponseMapper(17)
        @JvmField val viewedSlidesMapper = ResponseMapper(18)
        @JvmField val emptyListMapper = ResponseMapper(19)
        @JvmField val eventsMapper = ResponseMapper(20)
        @JvmField val cartSortMapper = ResponseMapper(21)
        @JvmField val pairSecondMapper = ResponseMapper(22)
        @JvmField val orderMapper = ResponseMapper(23)
        @JvmField val emptyCartMapper = ResponseMapper(24)
        @JvmField val bonusCartMapper = ResponseMapper(25)
        @JvmField val paymentMapper = ResponseMapper(26)
        @JvmField val tupleMapper = ResponseMapper(27)
        @JvmField val cartBonusMapper = ResponseMapper(28)
        @JvmField val throwableMapper = ResponseMapper(29)
    }
}
