/*
 * Copies the enabled flag of an AdditionalOptionProductEnabled action into state, and kind picks
 * the target: kind 0 rewrites the screen's OrderFeaturesState, and any other kind rewrites a boxed
 * order feature. Both branches return new copies.
 */
package app.dispatch3

import app.order.feature.FeatureGroupState
import app.rx.operators.ValueBox
import app.ui.model2.OptionsItemUiModel

class DeliveryFlagUpdater(val kind: Int, val source: AdditionalOptionProductEnabled) : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? =
        when(kind) {
            // Only OptionsItemUiModel entries get isShowOptions replaced. Other entries pass
            // through, and their order is kept.
            0 -> (item as OrderFeaturesState).let { state ->
                state.copy(
                    orderFeatures = state.orderFeatures
                        .map { uiModel ->
                            when (uiModel) {
                                is OptionsItemUiModel -> uiModel.copy(
                                    isShowOptions = source.isEnabled
                                )
                                else -> uiModel
                            }
                        }
                )
            }
            else -> (item as ValueBox<*>).let { orderFeatureModel ->
                val (state) = orderFeatureModel
                ValueBox.ZERO
                // A boxed value that is not a FeatureGroupState gives ValueBox(null), not the
                // original value.
                ValueBox(
                    when(state) {
                        is FeatureGroupState -> state.copy(
                            isDisabledForCheckout = source.isEnabled
                        )
                        else -> null
                    }
                )
            }
        }
}
