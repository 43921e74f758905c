/*
 * Writes the enabled flag of a PassIsRequiredChangedAction into either the screen's
 * OrderFeaturesState (kind 0) or a boxed order feature (any other kind). Unlike the other updaters
 * here, the constructor takes the action first and kind second, so positional calls must follow
 * that order.
 */
package app.dispatch3

import app.order.feature.PassIsRequiredOrderFeature
import app.rx.operators.ValueBox
import app.ui.model2.PassIsRequiredItemUiModel

class OrderFeatureSwitchUpdater(val source: PassIsRequiredChangedAction, val kind: Int) : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? =
        when(kind) {
            // Each PassIsRequiredItemUiModel is rebuilt with isShowOptions from the action and its
            // code, name and description copied. Any constructor parameter not named takes its
            // default, and other UI models are kept as they are.
            0 -> (item as OrderFeaturesState).let { state ->
                state.copy(
                    orderFeatures = state.orderFeatures
                        .map { uiModel ->
                            when (uiModel) {
                                is PassIsRequiredItemUiModel -> PassIsRequiredItemUiModel(
                                    featureCode = uiModel.featureCode,
                                    isShowOptions = source.isEnabled,
                                    orderFeatureName = uiModel.orderFeatureName,
                                    orderFeatureDescription = uiModel.orderFeatureDescription
                                )
                                else -> uiModel
                            }
                        }
                )
            }
            else -> (item as ValueBox<*>).let { orderFeatureModel ->
                val (state) = orderFeatureModel
                ValueBox.ZERO
                // Only a PassIsRequiredOrderFeature is rebuilt. It stores the flag as
                // featureIsAdded and copies type, priority and both disabled flags. Any other
                // boxed value, null included, yields ValueBox(null).
                ValueBox(
                    when(state) {
                        is PassIsRequiredOrderFeature -> PassIsRequiredOrderFeature(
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
