package app.loyalty3

import app.common3.OptimizedImage
import app.common3.Tag
import app.content.Button2
import app.loyalty.LoyaltyType

/**
 * header, description and status are required. loyaltyType comes last with the default
 * QUEST_MISSION, so positional callers can leave it out.
 */
data class QuestMissionDetails(
    override val id: String,
    private val header: String,
    private val description: String,
    private val tag: Tag?,
    private val backgroundImageUrl: String?,
    private val button: Button2?,
    private val subscribed: Boolean,
    private val optimizedImage: OptimizedImage?,
    private val backgroundColor: String?,
    private val textColor: String?,
    private val warning: String?,
    private val textAboveHeader: String?,
    private val status: MissionStatus,
    private val showGradient: Boolean,
    val loyaltyType: LoyaltyType = LoyaltyType.QUEST_MISSION
) : ContentDetails()
