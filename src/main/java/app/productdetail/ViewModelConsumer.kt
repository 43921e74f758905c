/*
 * One Consumer class plays every step of the product details load, and eventType picks the step.
 * Step 0 gets the login flag and builds the chain: it combines the product stream with the latest
 * delivery type. Subscribing triggers step 1, each emission goes through step 2, is mapped to a UI
 * model and reaches step 3, and errors go to the else branch. The subscription is handed to
 * viewModel.addAction. viewModel.isInitialized is shared across emissions, so the body of step 2
 * runs once.
 */
package app.productdetail

import analytics.params2.FullProductParams
import app.enums.ProductDetailsUiModel
import app.product.model.ProductFullWithLinkedProducts
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.functions.Consumer
import schedulers.withSchedulers

// Callbacks of the product details loading chain; eventType selects the step that is handled.
internal class ViewModelConsumer(
    val viewModel: ProductDetailsViewModel,
    val eventType: Int,
) : Consumer<Any> {

    override fun accept(event: Any) {
        when (eventType) {
            0 -> {
                val isLoggedIn = event as Boolean
                val withLoader = viewModel.getProductWithLinkedProductsUseCase.loadProducts(
                    viewModel.arguments.productCode,
                    memberId = viewModel.arguments.condition,
                )
                // combineLatest emits only after both sources have emitted, then again on any new
                // value, so a delivery type change maps the last product again.
                val withDeliveryInfo = Flowable.combineLatest(
                    withLoader,
                    viewModel.observeSelectedDeliveryTypeUseCase.getDeliveryInfo(),
                ) { product, deliveryType -> product to deliveryType }
                // Step 1 runs when the chain is subscribed, so EmptyItem shows before the first
                // product arrives.
                val nav = withDeliveryInfo.doOnSubscribe(ViewModelConsumer(viewModel, 1))
                viewModel.addAction(
                    nav.withSchedulers()
                        .doOnNext(ViewModelConsumer(viewModel, 2))
                        .map { viewModel.productMapper.map(it, isLoggedIn) }
                        .subscribe(
                            ViewModelConsumer(viewModel, 3),
                            ViewModelConsumer(viewModel, 4),
                        )
                )
            }
            1 -> {
                viewModel.setState(EmptyItem)
            }
            2 -> {
                val pair = event as Pair<*, *>
                // The flag is cleared below, so later emissions skip building the params.
                if (viewModel.isInitialized) {
                    val product = pair.first as ProductFullWithLinkedProducts
                    val p = product.productFull
                    // A missing brand becomes "" and a missing price becomes 0.0.
                    val params = FullProductParams(
                        p.code, p.name,
                        p.brand ?: "",
                        p.price?.actualPrice ?: 0.0,
                        p.isAlcohol, p.isAvailable, p.productType, p.minStep,
                    )
                    // The SAP tracker's event (app.analytics.TrackerAdapter over its UserEventSource)
                    // is out of the build: the params wait for it.
                    params.hashCode()
                    viewModel.isInitialized = false
                }
            }
            3 -> {
                val curentDetails = event as ProductDetailsUiModel
                // A reload (the cart, a favourite, the linked products) keeps the tab, the info rows and the option the user chose.
                viewModel.addListener { state ->
                    val shown = (state as? ProductDetailsLoaded)?.productDetails
                    // Example: if option B was selected in the shown state and the new model has
                    // A, B and C, they are copied with only B selected. If nothing was selected,
                    // the new options stay as they came.
                    val chosen = shown?.additionalOptions?.firstOrNull { it.isSelected }?.code
                    val options = chosen?.let { code -> curentDetails.additionalOptions?.map { it.copy(isSelected = it.code == code) } } ?: curentDetails.additionalOptions
                    // With no loaded state on screen, such as EmptyItem, the new model is used
                    // unchanged.
                    ProductDetailsLoaded(if (shown == null) curentDetails else curentDetails.copy(selectedTab = shown.selectedTab, isShowFull = shown.isShowFull, additionalOptions = options))
                }
            }
            else -> {
                // Every eventType other than 0 to 3 lands here, and step 4 is the error consumer.
                // The throwable's message is not kept: the state always becomes ErrorAction with
                // an empty message.
                val throwable = event as Throwable
                throwable.printStackTrace()
                throwable.message
                viewModel.setState(ErrorAction(""))
            }
        }
    }
}
