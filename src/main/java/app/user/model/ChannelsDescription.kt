/*
 * Immutable set of texts for a channel where only displayName is required and every other field is
 * a nullable String.
 */
package app.user.model

import java.io.Serializable

data class ChannelsDescription(
    val displayName: String,
    val deliveryTitleText: String?,
    val minDeliverySumText: String?,
    val freeDeliveryFromText: String?,
    val deliverySubtitleText: String?,
    val errorText: String?,
    val clarification: String?,
    val additionalDescription: String?,
    val assemblyTime: String?,
) : Serializable
