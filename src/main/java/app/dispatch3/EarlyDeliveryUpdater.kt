/*
 * Applies an EarlyDeliveryTimeChangedAction to either the screen state (kind 0) or a boxed order
 * feature (any other kind). Both branches build fresh objects that take the enabled flag and the
 * second element of earlyDeliveryTimePicked from the action and carry the remaining fields over
 * from the old object.
 */
package app.dispatch3

import app.order.feature.EarlyDeliveryTimeOrderFeature
import app.rx.operators.ValueBox
import app.ui.model2.EarlyDeliveryTimeUiModel

class EarlyDeliveryUpdater(val kind: Int, val source: EarlyDeliveryTimeChangedAction) : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? =
        when(kind) {
            // Each EarlyDeliveryTimeUiModel is rebuilt through its constructor, so any constructor
            // parameter not named here takes its default rather than the old value. Other UI
            // models are returned as they are. A null earlyDeliveryTimePicked makes
            // selectedEarlyDeliveryTime null, which clears an earlier choice.
            0 -> (item as OrderFeaturesState).let { pair ->
                pair.copy(
                    orderFeatures = pair.orderFeatures
                        .map { uiModel ->
                            when (uiModel) {
                                is EarlyDeliveryTimeUiModel -> EarlyDeliveryTimeUiModel(
                                    featureCode = uiModel.featureCode,
                                    isShowOptions = source.isEnabled,
                                    orderFeatureName = uiModel.orderFeatureName,
                                    orderFeatureDescription = uiModel.orderFeatureDescription,
                                    selectedEarlyDeliveryTime = source.earlyDeliveryTimePicked?.second,
                                    earlyDeliveryTimes = uiModel.earlyDeliveryTimes
                                )
                                else -> uiModel
                            }
                        }
                )
            }
            else -> (item as ValueBox<*>).let { orderFeature ->
                val (state) = orderFeature
                ValueBox.ZERO
                // Here isEnabled becomes featureIsAdded, while disabledForCart and
                // disabledForCheckout are copied from the old feature. Any boxed value that is not
                // an EarlyDeliveryTimeOrderFeature, null included, yields ValueBox(null).
                ValueBox(
                    when(state) {
                        is EarlyDeliveryTimeOrderFeature -> EarlyDeliveryTimeOrderFeature(
                            type = state.type,
                            featureCode = state.featureCode,
                            orderFeatureName = state.orderFeatureName,
                            orderFeatureDescription = state.orderFeatureDescription,
                            priority = state.priority,
                            featureIsAdded = source.isEnabled,
                            disabledForCart = state.disabledForCart,
                            disabledForCheckout = state.disabledForCheckout,
                            earlyDeliveryTimes = state.earlyDeliveryTimes,
                            selectedEarlyDeliveryTime = source.earlyDeliveryTimePicked?.second
                        )
                        else -> null
                    }
                )
            }
        }
}
