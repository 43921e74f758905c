/*
 * Looks up an order feature by code in a list. Kind 0 wraps the result in a ValueBox; any other
 * kind returns a Single of that box and loads the features again when the list lacks the code.
 */
package app.dispatch3

import app.order.feature.OrderFeature
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function
import app.rx.operators.ValueBox
import concurrent.zip.MappedSingle

class FeatureListMapper: Function<Any, Any> {
    // 0 wraps the looked-up feature, any other value loads the features again when it is missing
    private var kind: Int
    var viewModel: OrderOptionsViewModel
    var orderFeatureCode: String

    constructor(viewModel: OrderOptionsViewModel, orderFeatureCode: String, kind: Int) {
        this.kind = kind
        this.viewModel = viewModel
        this.orderFeatureCode = orderFeatureCode
    }

    override fun apply(t: Any): Any =
        when (kind) {
            0 -> {
                val featureList = t as List<OrderFeature>
                ValueBox(OrderOptionsViewModel.findFeature(viewModel, featureList, orderFeatureCode))
            }

            else -> {
                val features = t as List<OrderFeature>
                val feature = OrderOptionsViewModel.findFeature(viewModel, features, orderFeatureCode)
                // On a miss, the use case's first emission (or an empty list) is searched again
                // with kind 0, so the box can still hold null.
                if (feature == null) {
                    MappedSingle(
                        viewModel.observeOrderFeaturesUseCase.getOrderFeatures().first(emptyList<OrderFeature>()),
                        FeatureListMapper(viewModel, orderFeatureCode, 0),
                        1
                    )
                } else {
                    Single.just(ValueBox(feature))
                }
            }
        }
}
