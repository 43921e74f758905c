package app.loyalty3

import app.common3.OptimizedImage
import app.common3.Tag
import app.content.Button2
import app.loyalty.LoyaltyType
import quest.QuestCompletionScore

/**
 * Outside the class only presents (within this module), questTiers and loyaltyType can be read.
 * The private fields still take part in equals, hashCode and toString. loyaltyType defaults to
 * QUEST.
 */
data class QuestDetails(
    override val id: String,
    private val header: String,
    private val description: String,
    private val tag: Tag?,
    private val backgroundImageUrl: String?,
    private val button: Button2?,
    private val subscribed: Boolean,
    private val optimizedImage: OptimizedImage?,
    private val backgroundColor: String?,
    private val textPolicyColor: String?,
    private val textLevelColor: String?,
    internal val presents: List<Present>,
    private val partners: List<QuestPartner>,
    private val shortDescription: String,
    private val policy: String?,
    private val completionScore: QuestCompletionScore?,
    val questTiers: List<QuestTier>?,
    val loyaltyType: LoyaltyType = LoyaltyType.QUEST
) : ContentDetails()
