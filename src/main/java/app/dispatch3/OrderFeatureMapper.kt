/*
 * Applies an AdditionalOptionProductChanged selection to additional options, either in the
 * screen's OrderFeaturesState (kind 0) or in a boxed FeatureGroupState (any other kind). In both
 * branches the target is found by product code plus condition. Every option in it is first
 * unchecked, and then only the option with the matching optionCode gets the new checked value, so
 * the group behaves as single-choice. The boxed branch also sets the group's cart and checkout
 * disabled flags from that checked value.
 */
package app.dispatch3

import app.order.feature.FeatureGroupState
import app.rx.operators.ValueBox
import app.ui.model2.AdditionalOptionUiModel
import app.ui.model2.OptionsItemUiModel

class OrderFeatureMapper(val kind: Int, val filter: AdditionalOptionProductChanged) : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? =
        when(kind) {
            // Only OptionsItemUiModel entries are searched. A null listAdditionalOption stays
            // null, and a matched entry whose options are null keeps options null.
            0 -> (item as OrderFeaturesState)
                .let { s ->
                    s.copy(
                        orderFeatures =
                        s.orderFeatures
                            .map { uiModel ->
                                when(uiModel) {
                                    is OptionsItemUiModel -> uiModel.copy(
                                        listAdditionalOption = uiModel.listAdditionalOption?.map { additionalOptionUiModel ->
                                            when {
                                                (additionalOptionUiModel.productCode == filter.productCode && additionalOptionUiModel.condition == filter.condition) ->
                                                    AdditionalOptionUiModel(
                                                        featureCode = additionalOptionUiModel.featureCode,
                                                        productCode = additionalOptionUiModel.productCode,
                                                        title = additionalOptionUiModel.title,
                                                        imageUrl = additionalOptionUiModel.imageUrl,
                                                        options = additionalOptionUiModel.options?.map { it.withChecked(false) }?.map {
                                                            // Unchecking all options first clears any sibling
                                                            // checked earlier. For example, options A (checked)
                                                            // and B, with the filter checking B, give A
                                                            // unchecked and B checked. With the filter
                                                            // unchecking B, both end up unchecked.
                                                            if (it.optionCode == filter.optionUiModel.optionCode)
                                                                it.withChecked(filter.optionUiModel.isChecked)
                                                            else
                                                                it
                                                        },
                                                        condition = additionalOptionUiModel.condition,
                                                        tag = additionalOptionUiModel.tag
                                                    )
                                            else -> additionalOptionUiModel
                                            }
                                        }
                                    )
                                    else -> uiModel
                                }
                            }
                    )
                }
            else -> (item as ValueBox<*>)
                .let { feature ->
                    when (feature.value as? FeatureGroupState) {
                        // A box whose value is null or not a FeatureGroupState yields an empty
                        // box.
                        null -> ValueBox(null)
                        else -> (feature.value as FeatureGroupState).let { feature ->
                            val isDisabled = (filter.optionUiModel.isChecked)
                            // isDisabled is the checked value of the chosen option. Checking any
                            // option disables the whole group for both cart and checkout, and
                            // unchecking one enables it again.
                            ValueBox(
                                feature.copy(
                                    isDisabledForCart = isDisabled,
                                    isDisabledForCheckout = isDisabled,
                                    features =
                                    feature
                                        .features
                                        .toList()
                                        .map {
                                            // features is turned into a list for mapping and back
                                            // into a Set afterwards. toSet builds an
                                            // insertion-ordered set, so iteration order is kept.
                                            when {
                                                // A feature matches on code against productCode plus
                                                // condition, the same pair the kind 0 branch uses to
                                                // pick the UI entry.
                                                it.code == filter.productCode && it.condition == filter.condition ->
                                                    it.withAdditionalOptions(it.additionalOptions?.map { it.withChecked(false) }?.map {
                                                        // This repeats the uncheck-all-then-set step of the
                                                        // UI branch, so the domain state ends up with the
                                                        // same single checked option as the screen.
                                                        if (it.optionCode == filter.optionUiModel.optionCode)
                                                            it.withChecked(filter.optionUiModel.isChecked)
                                                        else
                                                            it
                                                    })
                                                else -> it
                                            }
                                        }
                                        .toSet()
                                )
                            )
                        }
                    }
                }
        }
}
