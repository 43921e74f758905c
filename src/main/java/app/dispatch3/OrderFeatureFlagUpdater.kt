/*
 * Writes the enabled flag of a CommunicationMethodChangedAction into either the screen's
 * OrderFeaturesState (kind 0) or a boxed order feature (any other kind). Matching entries are
 * rebuilt with the flag and their other listed fields copied over. Non-matching entries pass
 * through in the list case but become null in the boxed case.
 */
package app.dispatch3

import app.order.feature.FlagState
import app.rx.operators.ValueBox
import app.ui.model2.CommunicationMethodUiModel

class OrderFeatureFlagUpdater(val kind: Int, val source: CommunicationMethodChangedAction) : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? =
        when(kind) {
            // Each CommunicationMethodUiModel is recreated with isShowOptions from the action. Any
            // constructor parameter not named here takes its default, not the old value.
            0 -> (item as OrderFeaturesState).let { orderFeaturesState ->
                orderFeaturesState.copy(
                    orderFeatures = orderFeaturesState.orderFeatures
                        .map { orderFeatureUiModel ->
                            when (orderFeatureUiModel) {
                                is CommunicationMethodUiModel -> CommunicationMethodUiModel(
                                    featureCode = orderFeatureUiModel.featureCode,
                                    isShowOptions = source.isEnabled,
                                    orderFeatureName = orderFeatureUiModel.orderFeatureName,
                                    orderFeatureDescription = orderFeatureUiModel.orderFeatureDescription
                                )
                                else -> orderFeatureUiModel
                            }
                        }
                )
            }
            else -> (item as ValueBox<*>).let { orderFeature ->
                val (state) = orderFeature
                ValueBox.ZERO
                // Only a FlagState is rebuilt, with the flag stored as featureIsAdded and both
                // disabled flags copied. For example, a boxed FlagState with featureIsAdded =
                // false and isEnabled = true comes back with featureIsAdded = true. Any other
                // boxed value gives ValueBox(null).
                ValueBox(
                    when(state) {
                        is FlagState -> FlagState(
                            type = state.type,
                            featureCode = state.featureCode,
                            orderFeatureName = state.orderFeatureName,
                            orderFeatureDescription = state.orderFeatureDescription,
                            priority = state.priority,
                            featureIsAdded = source.isEnabled,
                            disabledForCart = state.disabledForCart,
                            disabledForCheckout = state.disabledForCheckout
                        )
                        else -> null
                    }
                )
            }
        }

}
