package app.dispatch3

import app.order.feature.CommentOrderFeature
import app.order.feature.EarlyDeliveryTimeOrderFeature
import app.order.feature.FlagState
import app.order.feature.OrderFeature
import app.order.feature.PassIsRequiredOrderFeature
import app.order.feature.ReplacementActionOrderFeature
import app.ui.model2.CommentToOrderUiModel
import app.ui.model2.CommunicationMethodUiModel
import app.ui.model2.EarlyDeliveryTimeUiModel
import app.ui.model2.PassIsRequiredItemUiModel
import app.ui.model2.ReplacementActionUiModel
import app.ui.model2.ReplacementActionsItemUiModel
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The order options screen's rows from the cart's options (the merged SwitchFunction kind 27, moved here): the
 * replacement choice as its radio buttons (the chosen one checked), the pass and the communication method as switches,
 * early delivery as a switch with a chip for each time offered (shown as hours and minutes), the comment as a text field. The other kinds' rows
 * (the products' additional options) wait for their UI models.
 */
class GarreVikUiModelMapper {
    fun map(features: List<OrderFeature>): GarreVikState = GarreVikState(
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
                else -> null
            }
        },
        true
    )
}
