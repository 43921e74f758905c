/*
 * Carries the values for a punch card entry: step counts, colors and images for ordinary and final
 * steps, a cost tag, optional validity and reset text, and a list of comparison pop-ups. The class
 * only stores these values, so nothing here checks that stepsCompleted stays within totalSteps.
 * Equality covers all twenty-five properties and hands the nested values to PunchCostTag and
 * PunchComparisonPopUp. hashCode folds the same properties in the same order, which keeps equal
 * cards hashing alike.
 */
package app.loyalty3

import app.common3.OptimizedImage
import app.common3.Tag
import app.content.Button2
import app.content.Validity
import app.loyalty.LoyaltyType

class PunchCard(
    override val id: String,
    val header: String,
    val description: String,
    val subscribed: Boolean,
    val button: Button2?,
    val optimizedImage: OptimizedImage?,
    val tag: Tag?,
    val order: Int,
    val totalSteps: Int,
    val stepsCompleted: Int,
    val notFilledStepColor: String,
    val stepColor: String,
    val finalUnfilledStepColor: String,
    val finalStepColor: String,
    val stepImage: String?,
    val finalStepImage: String?,
    val costTagVisible: Boolean,
    val costTag: PunchCostTag,
    val validity: Validity?,
    val resetProgressText: String?,
    val comparisonPopUps: List<PunchComparisonPopUp>,
    val backgroundColor: String?,
    val backgroundOptimizedImage: OptimizedImage?
) : ContentDetails() {
    /**
     * Constant per instance, so it only adds a fixed term to hashCode and never decides equality
     * between two cards.
     */
    val loyaltyType = LoyaltyType.PUNCH_CARD
    /**
     * Always null, so it hashes as 0 and always matches in equals between two cards.
     */
    val backgroundImageUrl: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The class is final, so only another PunchCard can be equal; null fails this check too.
        if (other !is PunchCard) return false

        if (id != other.id) return false
        if (header != other.header) return false
        if (description != other.description) return false
        if (subscribed != other.subscribed) return false
        if (button != other.button) return false
        if (loyaltyType != other.loyaltyType) return false
        if (backgroundImageUrl != other.backgroundImageUrl) return false
        if (optimizedImage != other.optimizedImage) return false
        if (tag != other.tag) return false
        if (order != other.order) return false
        if (totalSteps != other.totalSteps) return false
        if (stepsCompleted != other.stepsCompleted) return false
        if (notFilledStepColor != other.notFilledStepColor) return false
        if (stepColor != other.stepColor) return false
        if (finalUnfilledStepColor != other.finalUnfilledStepColor) return false
        if (finalStepColor != other.finalStepColor) return false
        if (stepImage != other.stepImage) return false
        if (finalStepImage != other.finalStepImage) return false
        if (costTagVisible != other.costTagVisible) return false
        // Delegates to PunchCostTag.equals, which compares all seven cost-tag properties by value.
        if (costTag != other.costTag) return false
        if (validity != other.validity) return false
        if (resetProgressText != other.resetProgressText) return false
        // List equality goes by size, order and each element's equals. The same pop-ups in a
        // different order therefore make the cards unequal.
        if (comparisonPopUps != other.comparisonPopUps) return false
        if (backgroundColor != other.backgroundColor) return false
        if (backgroundOptimizedImage != other.backgroundOptimizedImage) return false

        return true
    }

    override fun hashCode(): Int {
        // Starts from id and multiplies by 31 before each further property, in the order equals
        // checks them. Nullable properties fold in as 0 when null.
        var result = id.hashCode()
        result = 31 * result + header.hashCode()
        result = 31 * result + description.hashCode()
        // Booleans fold in as 1 or 0, and the later costTagVisible flag is handled the same way.
        result = 31 * result + (if (subscribed) 1 else 0)
        result = 31 * result + (button?.hashCode() ?: 0)
        result = 31 * result + loyaltyType.hashCode()
        result = 31 * result + (backgroundImageUrl?.hashCode() ?: 0)
        result = 31 * result + (optimizedImage?.hashCode() ?: 0)
        result = 31 * result + (tag?.hashCode() ?: 0)
        // An Int's hashCode is the value itself, so order = 3 folds in as 31 * result + 3.
        result = 31 * result + order.hashCode()
        result = 31 * result + totalSteps.hashCode()
        result = 31 * result + stepsCompleted.hashCode()
        result = 31 * result + notFilledStepColor.hashCode()
        result = 31 * result + stepColor.hashCode()
        result = 31 * result + finalUnfilledStepColor.hashCode()
        result = 31 * result + finalStepColor.hashCode()
        result = 31 * result + (stepImage?.hashCode() ?: 0)
        result = 31 * result + (finalStepImage?.hashCode() ?: 0)
        result = 31 * result + (if (costTagVisible) 1 else 0)
        result = 31 * result + costTag.hashCode()
        result = 31 * result + (validity?.hashCode() ?: 0)
        result = 31 * result + (resetProgressText?.hashCode() ?: 0)
        // Uses the list's content hash, which combines each PunchComparisonPopUp.hashCode in
        // order. That keeps it consistent with the order-sensitive list comparison in equals.
        result = 31 * result + comparisonPopUps.hashCode()
        result = 31 * result + (backgroundColor?.hashCode() ?: 0)
        result = 31 * result + (backgroundOptimizedImage?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // Prints every property, including the nested cost tag and pop-ups through their own
        // toString. Output grows with the number of pop-ups.
        return "PunchCard(" +
            "id=$id, " +
            "header=$header, " +
            "description=$description, " +
            "subscribed=$subscribed, " +
            "button=$button, " +
            "loyaltyType=$loyaltyType, " +
            "backgroundImageUrl=$backgroundImageUrl, " +
            "optimizedImage=$optimizedImage, " +
            "tag=$tag, " +
            "order=$order, " +
            "totalSteps=$totalSteps, " +
            "stepsCompleted=$stepsCompleted, " +
            "notFilledStepColor=$notFilledStepColor, " +
            "stepColor=$stepColor, " +
            "finalUnfilledStepColor=$finalUnfilledStepColor, " +
            "finalStepColor=$finalStepColor, " +
            "stepImage=$stepImage, " +
            "finalStepImage=$finalStepImage, " +
            "costTagVisible=$costTagVisible, " +
            "costTag=$costTag, " +
            "validity=$validity, " +
            "resetProgressText=$resetProgressText, " +
            "comparisonPopUps=$comparisonPopUps, " +
            "backgroundColor=$backgroundColor, " +
            "backgroundOptimizedImage=$backgroundOptimizedImage)"
    }
}
