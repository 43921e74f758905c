package app.order.features

import app.order.feature.CommentOrderFeature
import app.order.feature.OrderFeature
import app.order.feature.ReplacementActionOrderFeature

/** The order's options that the customer has chosen, each by its code and chosen value. */
data class OrderFeatures(val selectedOptions: List<SelectedOption>) {

    data class SelectedOption(val id: String, val value: String?)

    companion object {
        /** The options of the cart that are added to the order. */
        fun of(features: List<OrderFeature>) = OrderFeatures(
            features.filter { it.featureIsAdded }.map { feature ->
                val value = when (feature) {
                    is ReplacementActionOrderFeature -> feature.selectedOptionNavId
                    is CommentOrderFeature -> feature.comment
                    else -> null
                }
                SelectedOption(feature.featureCode, value)
            }
        )
    }
}
