/*
 * Runs the product-replacement screen's data path as an Rx Function whose input and output depend
 * on kind. Kind 0 turns a ProductIdChange into a replacement request and fetches the replacements,
 * zipped with delivery types. It maps them through CartHandler and CaseDispatcher, then combines
 * them with the auth state, giving a scheduled Flowable of screen models. Any other kind takes the
 * resulting pair of product cards and a stub flag, and builds a list state or one of two empty
 * states. Its dependencies all come from the host ProductListActionHandler.
 */
package app.mapping2

import android.text.style.TextAppearanceSpan
import app.cart.CartHandler
import app.di.MainComponentImpl
import app.network2.ProductLineNetworkData
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.BiFunction
import org.reactivestreams.Publisher
import ru.av.vkusomania.App
import app.cart.CartStore
import app.cart.ui2.ProductIdChange
import app.cart.ui2.ProductIdChanged
import app.cart.ui2.ProductIdChangedForDeliveryTimeSlot
import app.cart.usecase.CartProductSync
import app.charity.repo.CharityRepository
import app.checkout.dispatch.CaseDispatcher
import io.reactivex.rxjava3.functions.Function
import helpers.NavigationHelper
import paging.ui.PagedItem
import product.ui.ProductCardWrapperUiModel
import app.productlist.EmptyState
import app.productlist.ProductsDataState as ItemsWrapper
import product.replacement.ReplaceProductDefault
import product.replacement.ReplaceProductForDeliveryTimeSlot
import app.bravelin.BraveLinViewUiModel
import app.ui.text.StyledTextBuilder
import concurrent.zip.MappedSingle
import ru.av.vkusomania.R
import java.util.Date

// kind 0 loads replacements for a changed product, any other kind maps the loaded list to a screen state
class ProductChangeMapper(val host: ProductListActionHandler, val kind: Int) :
    Function<Any, Any> {
    override fun apply(product: Any): Any {
        when (kind) {
            0 -> {
                var productChange = product as ProductIdChange
                // Only the two known ProductIdChange subtypes are handled; any other throws
                // NoWhenBranchMatchedException.
                var unavailableProduct = if (productChange is ProductIdChanged) {
                    productChange.timeslot?.let { host.networkDateFormat.format(Date(it.toLong())) }
                    var s = productChange.productId
                    var timeSlotType = productChange.timeSlotType
                    var timeSlotId = productChange.timeSlotId
                    var warehouseId = productChange.warehouseId

                    // The default request carries timeSlotId as its timeSlot, together with the
                    // warehouse and slot type.
                    ReplaceProductDefault(productCode = s, timeSlot = timeSlotId, warehouse = warehouseId, timeSlotType = timeSlotType)
                } else if (productChange is ProductIdChangedForDeliveryTimeSlot) {
                    var s = productChange.productId
                    var timeSlotId = productChange.timeSlotId

                    ReplaceProductForDeliveryTimeSlot(productId = s, timeSlotId = timeSlotId)
                } else {
                    throw NoWhenBranchMatchedException()
                }

                // Reaches the network source through the use case's cart repository, so both casts
                // must hold for the host's wiring.
                var replacementsUseCase = host.getReplacementProductsUseCase as CartProductSync
                val cartStore = replacementsUseCase.cartRepository as CartStore
                val networkSource = cartStore.networkSource
                val isDefault = unavailableProduct is ReplaceProductDefault
                // The replacements' service type, as the API takes it.
                val source = "REPLACEMENT"
                // The branches differ only in the slot arguments. The default case passes its
                // timeSlot and its own timeSlotType, while the delivery-time-slot case passes
                // timeSlotId with the fixed type "TIMESLOT".
                var replacements = if (isDefault) {
                    val defaultProduct = unavailableProduct as ReplaceProductDefault
                    var request = NavigationHelper.requestReplacements(
                        (networkSource as CharityRepository).api,
                        defaultProduct.productCode, source, defaultProduct.timeSlot, defaultProduct.timeSlotType
                    )
                    // Keeps only the product list from the network response.
                    val mapper = Function<ProductLineNetworkData, Any> { it.products }
                    MappedSingle(request, mapper, 1)
                } else {
                    val timeSlotProduct = unavailableProduct as ReplaceProductForDeliveryTimeSlot

                    var request = NavigationHelper.requestReplacements(
                        (networkSource as CharityRepository).api,
                        timeSlotProduct.productId, source, timeSlotProduct.timeSlotId, "TIMESLOT"
                    )
                    val mapper = Function<ProductLineNetworkData, Any> { it.products }
                    MappedSingle(request, mapper, 1)
                }
                // Requires the application context to be App, so that repositories can be pulled
                // from its main component.
                val graph = (host.context.applicationContext as App).mainComponent.component() as MainComponentImpl
                // Emits once both singles succeed, as Pair(replacements, deliveryTypes); an error
                // from either fails the whole chain.
                val zipped = Single.zip(replacements,
                    graph.deliveryTypeRepositoryProvider.get().getDeliveryTypes(), BiFunction { r: Any, t: Any -> Pair(r, t) }
                )
                val cartHandler = CartHandler(graph.productRepositoryProvider.get(), 19)
                val mapped = MappedSingle(zipped, cartHandler, 1)
                // mapped is a Single, so switchMap sees one value and subscribes to the single
                // publisher that CaseDispatcher returns for it.
                val switched = mapped.toFlowable().switchMap { CaseDispatcher(replacementsUseCase, 19).apply(it) as Publisher<Any> }

                // combineLatest waits for one value from each source, then re-emits on either. For
                // example, products P then auth true gives (P, true), and a later auth false gives
                // (P, false) without reloading.
                val authService = host.checkAuthStateUseCase().toFlowable()
                return NavigationHelper.applySchedulers(Flowable.combineLatest(switched, authService, BiFunction { p: Any, a: Boolean -> Pair(p, a) })).map(NavigationButtonToDuplicateProductUiModel(0, productChange, host))
            }

            else -> {
                // Unchecked cast; the first element must be the card list and the second the
                // default-stub flag.
                val (items, showDefaultStub) = product as Pair<List<ProductCardWrapperUiModel>, Boolean>
                // Three outcomes: a non-empty list becomes paged items; an empty list with the
                // flag set becomes a title and description stub; otherwise it becomes a
                // description-only stub.
                return if (items.isNotEmpty()) {
                    val size = items.size
                    // Presized to the card count, since each card becomes exactly one PagedItem.
                    val list1 = ArrayList<PagedItem>(size)
                    for (item in items) {
                        list1.add(PagedItem(item))
                    }
                    ItemsWrapper(list1, null)
                } else if (showDefaultStub) {
                    val string = host.context.getString(R.string.cart_replacement_empty_title)
                    val string2 =
                        host.context.getString(R.string.cart_replacement_empty_description)
                    val stub =
                        BraveLinViewUiModel(null, string, string2, null)
                    EmptyState(stub, null)
                } else {
                    // The second empty stub uses styled text with no title, so the description
                    // carries its own text appearance.
                    val text = StyledTextBuilder()
                    val string =
                        host.context.getString(R.string.cart_replacement_empty_description_second)
                    val context = host.context
                    text.appendStyled(
                        string,
                        TextAppearanceSpan(context, R.style.Text_Roboto_Regular_Body_L_Empty_Stub)
                    )
                    // getDimension returns pixels as a float, and toInt truncates it, so 24.75
                    // becomes 24.
                    val integer =
                        context.resources.getDimension(R.dimen.replacement_product_empty_stub_description_horizontal_margin)
                            .toInt()

                    val stub =
                        BraveLinViewUiModel(null, null, text, null, descriptionHorizontalMargin = integer, descriptionGravity = 3)
                    EmptyState(stub, null)
                }
            }
        }
    }
}
