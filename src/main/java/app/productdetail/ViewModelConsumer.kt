package app.productdetail

import analytics.AnalyticsManager
import analytics.params2.FullProductParams
import date.DateUtils2
import app.enums.ProductDetailsUiModel
import app.lambdas.LambdaDispatcher
import app.mapping2.ScreenStateMapper
import helpers.NavigationHelper
import app.product.model.ProductFullWithLinkedProducts
import app.analytics.TrackerAdapter

// Callbacks of the product details loading chain; eventType selects the step that is handled.
internal class ViewModelConsumer(
    val viewModel: ProductDetailsViewModel,
    val eventType: Int,
) : eh.e_2<Any> {

    override fun accept(event: Any) {
        when (eventType) {
            // The event is the logged-in flag. It is passed on to ScreenStateMapper for every
            // emission of the chain.
            0 -> {
                val isLoggedIn = event as Boolean
                val withLoader = viewModel.productWithLinkedProductsUseCase.invoke(
                    viewModel.arguments.productCode,
                    expectedCondition = viewModel.arguments.condition,
                )
                val withDeliveryInfo = DateUtils2.combineWith(
                    withLoader,
                    viewModel.observeSelectedDeliveryTypeUseCase.invoke(),
                )
                // Loading state is set on subscription, before the first result arrives.
                val nav = withDeliveryInfo.doOnSubscribe(ViewModelConsumer(viewModel, 1))
                viewModel.addDisposable(
                    NavigationHelper.applySchedulers(nav)
                        .doOnNext(ViewModelConsumer(viewModel, 2))
                        .map(ScreenStateMapper(16, viewModel, isLoggedIn))
                        .subscribe(
                            ViewModelConsumer(viewModel, 3),
                            ViewModelConsumer(viewModel, 4),
                        )
                )
            }
            1 -> {
                viewModel.setState(LoadingAction)
            }
            2 -> {
                // first is cast to ProductFullWithLinkedProducts; a different type throws here.
                val pair = event as Pair<*, *>
                // Analytics is sent only for the first emission. Clearing the flag skips later
                // reloads of the same screen.
                if (viewModel.isInitialized) {
                    val product = pair.first as ProductFullWithLinkedProducts
                    val p = product.productFull.product
                    val params = FullProductParams(
                        p.code, p.name,
                        p.brand ?: "",
                        p.price?.actualPrice ?: 0.0,
                        p.isAlcohol, p.isAvailable, p.productType, p.minStep,
                    )
                    AnalyticsManager.track(TrackerAdapter(params))
                    viewModel.isInitialized = false
                }
            }
            3 -> {
                val curentDetails = event as ProductDetailsUiModel
                viewModel.addListener(LambdaDispatcher(curentDetails, 26))
            }
            else -> {
                val throwable = event as Throwable
                throwable.printStackTrace()
                throwable.message
                // The state always gets an empty message, whatever the throwable held.
                viewModel.setState(ErrorAction(""))
            }
        }
    }
}
