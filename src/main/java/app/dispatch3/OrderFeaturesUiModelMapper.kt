package app.dispatch3

import app.order.feature.CommentOrderFeature
import android.graphics.Color
import app.order.feature.EarlyDeliveryTimeOrderFeature
import app.order.feature.FeatureGroupState
import app.order.feature.FlagState
import app.order.feature.OrderFeature
import app.order.feature.PassIsRequiredOrderFeature
import app.order.feature.ReplacementActionOrderFeature
import app.product.BadgeType
import app.ui.args.TagViewUiModel
import app.ui.model2.AdditionalOptionUiModel
import app.ui.model2.CommentToOrderUiModel
import app.ui.model2.CommunicationMethodUiModel
import app.ui.model2.EarlyDeliveryTimeUiModel
import app.ui.model2.OptionUiModel
import app.ui.model2.OptionsItemUiModel
import app.ui.model2.PassIsRequiredItemUiModel
import app.ui.model2.ReplacementActionUiModel
import app.ui.model2.ReplacementActionsItemUiModel
import helpers.NavigationHelper
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The order options screen's rows from the cart's options (the merged SwitchFunction kind 27, moved here): the
 * replacement choice as its radio buttons (the chosen one checked), the pass and the communication method as switches,
 * early delivery as a switch with a chip for each time offered (shown as hours and minutes), the comment as a text field, the
 * products' additional options as a row for each product with a checkbox for each option it may take (its discount label as a tag).
 */
class OrderFeaturesUiModelMapper {
    fun map(features: List<OrderFeature>): OrderFeaturesState = OrderFeaturesState(
        features.mapNotNull { orderFeature ->
            when (orderFeature) {
                is ReplacementActionOrderFeature -> ReplacementActionsItemUiModel(
                    orderFeature.featureCode,
                    orderFeature.options?.map { option ->
                        ReplacementActionUiModel(
                            option.optionCodeNav,
                            option.optionName,
                            orderFeature.featureIsAdded && option.optionCodeNav == orderFeature.selectedOptionNavId
                        )
                    }
                )
                is PassIsRequiredOrderFeature -> PassIsRequiredItemUiModel(
                    orderFeature.featureCode,
                    orderFeature.orderFeatureName,
                    orderFeature.orderFeatureDescription,
                    orderFeature.featureIsAdded
                )
                is FlagState -> CommunicationMethodUiModel(
                    orderFeature.featureCode,
                    orderFeature.orderFeatureName,
                    orderFeature.orderFeatureDescription,
                    orderFeature.featureIsAdded
                )
                is EarlyDeliveryTimeOrderFeature -> {
                    val timeFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
                    EarlyDeliveryTimeUiModel(
                        orderFeature.featureCode,
                        orderFeature.featureIsAdded,
                        orderFeature.orderFeatureName,
                        orderFeature.orderFeatureDescription,
                        orderFeature.selectedEarlyDeliveryTime,
                        orderFeature.earlyDeliveryTimes.associateBy { date -> timeFormat.format(date) }
                    )
                }
                // The comment as a text field (its description the hint).
                is CommentOrderFeature -> CommentToOrderUiModel(
                    orderFeature.featureCode,
                    orderFeature.orderFeatureName,
                    orderFeature.description,
                    orderFeature.comment.orEmpty()
                )
                is FeatureGroupState -> OptionsItemUiModel(
                    orderFeature.entries.map { entry ->
                        val discount = entry.labels?.firstOrNull { it.type == BadgeType.DISCOUNT && it.text != null }
                        AdditionalOptionUiModel(
                            orderFeature.featureCode,
                            entry.name,
                            entry.code,
                            entry.images?.firstOrNull()?.url,
                            entry.additionalOptions?.map { option -> OptionUiModel(option.code, option.name, option.isSelected) },
                            entry.condition,
                            discount?.let {
                                TagViewUiModel(it.text!!, NavigationHelper.parseColor(it.textColor) ?: Color.WHITE, NavigationHelper.parseColor(it.color) ?: Color.RED, true)
                            }
                        )
                    },
                    orderFeature.featureCode,
                    orderFeature.featureIsAdded
                )
                else -> null
            }
        },
        true
    )
}
