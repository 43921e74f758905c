/*
 * Holds one quest mission as a ContentDetails, carrying its MissionStatus, colours, optional
 * warning and whether a gradient is shown.
 */
package app.loyalty3

import app.common3.OptimizedImage
import app.common3.Tag
import app.content.Button2
import app.loyalty.LoyaltyType

/**
 * loyaltyType defaults to QUEST_MISSION; header, description and status cannot be null.
 */
data class QuestMissionDetails(
    override val id: String,
    val header: String,
    val description: String,
    val tag: Tag?,
    val backgroundImageUrl: String?,
    val button: Button2?,
    val subscribed: Boolean,
    val optimizedImage: OptimizedImage?,
    val backgroundColor: String?,
    val textColor: String?,
    val warning: String?,
    val textAboveHeader: String?,
    val status: MissionStatus,
    val showGradient: Boolean,
    val loyaltyType: LoyaltyType = LoyaltyType.QUEST_MISSION
) : ContentDetails()
