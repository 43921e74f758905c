package app.loyalty3

import app.common3.OptimizedImage
import app.common3.Tag
import app.content.Button2
import app.loyalty.LoyaltyType
import quest.QuestCompletionScore
import quest.QuestPartner
import quest.QuestTier
import quest.Present

/**
 * A quest's details as its screen shows them (QuestMapper reads every field). loyaltyType defaults to
 * QUEST.
 */
data class QuestDetails(
    override val id: String,
    val header: String,
    val description: String,
    val tag: Tag?,
    val backgroundImageUrl: String?,
    val button: Button2?,
    val subscribed: Boolean,
    val optimizedImage: OptimizedImage?,
    val backgroundColor: String?,
    val textPolicyColor: String?,
    val textLevelColor: String?,
    val presents: List<Present>,
    val partners: List<QuestPartner>,
    val shortDescription: String,
    val policy: String?,
    val completionScore: QuestCompletionScore?,
    val questTiers: List<QuestTier>?,
    val loyaltyType: LoyaltyType = LoyaltyType.QUEST
) : ContentDetails()
