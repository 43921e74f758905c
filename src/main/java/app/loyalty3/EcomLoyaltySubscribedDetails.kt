/*
 * Groups ECOM_OFFERS display data with level and progress counters and a list of
 * EcomLoyaltyMission entries, as a subtype of EcomLoyaltyDetails that overrides id.
 */
package app.loyalty3

import app.loyalty.LoyaltyType
import app.common3.OptimizedImage
import app.common3.Tag
import app.content.Button2

/**
 * loyaltyType comes first and has a default, so positional callers must still supply it, while
 * named arguments let it be omitted. The counters are stored exactly as passed.
 */
data class EcomLoyaltySubscribedDetails(
    val loyaltyType: LoyaltyType = LoyaltyType.ECOM_OFFERS,
    override val id: String,
    val header: String,
    val description: String,
    val backgroundImageUrl: String,
    val button: Button2?,
    val subscribed: Boolean,
    val tag: Tag?,
    val optimizedImage: OptimizedImage?,
    val shortDescription: String,
    val textBelowHeader: String,
    val level: Tag,
    val maxProgress: Int,
    val currentProgress: Int,
    val completedMissions: Int,
    val missionsToNextLevel: Int,
    val maxMissionsToNextLevel: Int,
    val nextLevelLabel: String,
    val missions: List<EcomLoyaltyMission>,
    val warning: String?,
    val taskDescription: String?,
    val presentDetails: String?
) : EcomLoyaltyDetails() {
    override val title: String
        get() = TODO("Not yet implemented")
}
