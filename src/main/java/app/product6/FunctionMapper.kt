/*
 * Maps one RxJava value to another, with the mapping picked by the id given at construction: apply
 * switches on it, casts the untyped input to the type that id expects and builds the result, so a
 * mismatched input ends in ClassCastException. Ids 3, 7, 10 and every id not listed in apply hand
 * the list to transformList, which switches on the same id again. The only state is the id, and
 * the companion keeps one shared instance for each id from 0 to 29.
 */
package app.product6

import android.net.Uri
import androidx.work.ListenableWorker
import app.address.IRegion
import address.Regions
import bonus.account.ContentItemWrapper
import app.cart3.Cart
import app.catalog.items.SelectableItem
import category.promo.CategoryBlocks
import app.dispatch3.CommentToOrderChangedAction
import app.files.localFileOf
import app.loyalty.level.LoyaltyLevel
import app.product.model.ProductFull
import app.product.model.ProductFullWithLinkedProducts
import app.product.model.ProductLinked
import app.rx.operators.ValueBox
import app.search.ShowHideKeyboard
import app.search.state.SearchEventWrapper
import app.security.TrustedHost
import app.security.TrustedHostType
import app.user.model.Option
import app.util4.FutureFailureException
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function
import java.util.Calendar
import ru.av.domain.entities.settings.PersistentSplashConfig
import ru.av.feature.address.transport.model.AddressesSelectionEvent
import ru.av.feature.catalog.model.SearchEvent
import ru.av.feature.productlist.models.ProductListPayloadEvent
import search.SearchAssistantInfo

class FunctionMapper(private val id: Int) : Function<Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun apply(p1: Any?): Any? {
        return when (id) {
            // Input is ignored; each call gives a new empty list.
            0 -> emptyList<Any>()
            1 -> {
                // The generic cast is unchecked, so wrong element types only fail where they are
                // later used.
                val (productFull, linkedProducts) = p1 as Pair<ProductFull, List<ProductLinked>>
                ProductFullWithLinkedProducts(productFull, linkedProducts)
            }
            2 -> ValueBox.of(p1 as Option)
            3 -> transformList(p1 as List<*>)
            4 -> {
                // Current time in epoch milliseconds, compared with the schedule bounds below.
                val now = Calendar.getInstance().timeInMillis
                // First config whose schedule covers the current time
                val active = (p1 as List<PersistentSplashConfig>).firstOrNull { config ->
                    val start = config.config.schedule.start?.time
                    val end = config.config.schedule.end?.time
                    // Start is inclusive and end exclusive: for start 1000 and end 2000, now 1000
                    // matches and now 2000 does not; a config lacking either bound never matches.
                    start != null && start <= now && end != null && end > now
                }
                // Only usable when its file is present locally
                val usable = if (active != null && localFileOf(Uri.parse(active.filename)).exists()) {
                    active
                } else {
                    null
                }
                ValueBox.of(usable)
            }
            // Each element is cast, so the first one that is not a PersistentSplashConfig throws.
            5 -> (p1 as Array<*>).map { it as PersistentSplashConfig }
            6 -> (p1 as Regions).currentRegion
            7 -> transformList(p1 as List<*>)
            8 -> ContentItemWrapper((p1 as ValueBox<LoyaltyLevel>).value)
            9 -> {
                val (orderId, comment) = p1 as Pair<String, String>
                CommentToOrderChangedAction(orderId, comment)
            }
            10 -> transformList(p1 as List<*>)
            11 -> p1 as AddressesSelectionEvent.OnAddressSelected
            12 -> {
                // The cast only checks the type; the Boolean value is dropped and a new Any is
                // emitted.
                p1 as Boolean
                Any()
            }
            13 -> (p1 as Cart).isRecalculated
            14 -> ListenableWorker.Result.success()
            15 -> p1 as ProductListPayloadEvent.CategoryPayload
            // Each input turns into an Observable that fails at once with FutureFailureException.
            16 -> Observable.error<Any>(FutureFailureException(5))
            17 -> run {
                val payload = p1 as ProductListPayloadEvent.CategoryPayload
                payload.categoryId to payload.category
            }
            // Throws NullPointerException when the box holds no value.
            18 -> (p1 as ValueBox<CategoryBlocks>).value!!
            19 -> Single.just(false)
            20 -> p1 as ProductListPayloadEvent.CollectionPayload
            21 -> run {
                val (regions, collections) = p1 as Pair<List<*>, List<*>>;
                // True when either list has items: (empty, [x]) gives true, (empty, empty) gives
                // false.
                !(regions.isEmpty() && collections.isEmpty())
            }
            22 -> ShowHideKeyboard(false)
            23 -> p1 as SearchEvent.QueryTextSubmit
            24 -> ValueBox.of(p1 as SearchAssistantInfo)
            25 -> (p1 as List<*>).size
            26 -> p1 as SearchEvent.QueryTextChanged
            27 -> ValueBox.of(p1 as SearchAssistantInfo)
            28 -> {
                val (searchEvent) = p1 as SearchEventWrapper
                // Submit and change events give their query text, others their class's simple
                // name; the elvis turns a null result into an empty string.
                when (searchEvent) {
                    is SearchEvent.QueryTextSubmit -> searchEvent.q
                    is SearchEvent.QueryTextChanged -> searchEvent.q
                    else -> searchEvent::class.simpleName
                } ?: ""
            }
            else -> transformList(p1 as List<*>)
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun transformList(list: List<*>): List<*> {
        return when (id) {
            // Keeps the hosts typed WEB_VIEW and returns just their host values.
            3 -> (list as List<TrustedHost>)
                .filter { it.type == TrustedHostType.WEB_VIEW }
                .map { it.host }
            // Ascending weight; sortedBy is stable, so equal weights keep their input order.
            7 -> (list as List<IRegion>).sortedBy(IRegion::getWeight)
            10 -> list.filterNotNull()
            else -> list.filter {
                val item = it as SelectableItem
                item.isEnabled() && !item.isArchived()
            }
        }
    }

    /**
     * Callers pick a mapping by referencing mapperN, whose N is the id switched on in apply.
     */
    companion object {
        val mapper0 = FunctionMapper(0)
        val mapper1 = FunctionMapper(1)
        val mapper2 = FunctionMapper(2)
        val mapper3 = FunctionMapper(3)
        val mapper4 = FunctionMapper(4)
        val mapper5 = FunctionMapper(5)
        val mapper6 = FunctionMapper(6)
        val mapper7 = FunctionMapper(7)
        val mapper8 = FunctionMapper(8)
        val mapper9 = FunctionMapper(9)
        val mapper10 = FunctionMapper(10)
        val mapper11 = FunctionMapper(11)
        val mapper12 = FunctionMapper(12)
        val mapper13 = FunctionMapper(13)
        val mapper14 = FunctionMapper(14)
        val mapper15 = FunctionMapper(15)
        val mapper16 = FunctionMapper(16)
        val mapper17 = FunctionMapper(17)
        val mapper18 = FunctionMapper(18)
        val mapper19 = FunctionMapper(19)
        val mapper20 = FunctionMapper(20)
        val mapper21 = FunctionMapper(21)
        val mapper22 = FunctionMapper(22)
        val mapper23 = FunctionMapper(23)
        val mapper24 = FunctionMapper(24)
        val mapper25 = FunctionMapper(25)
        val mapper26 = FunctionMapper(26)
        val mapper27 = FunctionMapper(27)
        val mapper28 = FunctionMapper(28)
        val mapper29 = FunctionMapper(29)
    }
}
