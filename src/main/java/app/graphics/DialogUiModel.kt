/*
 * Describes one step of a popup dialog through resource ids and step counters, and computes its
 * navigation flags once, at construction, from currentStep and maxSteps.
 */
package app.graphics

import popup.NavigationHelper
import ru.av.vkusomania.R

data class DialogUiModel(
    val titleResId: Int,
    val messageResId: Int,
    val currentStep: Int,
    val maxSteps: Int,
    val nextActionResId: Int?,
    val previousActionResId: Int?,
    val popupGravity: Int,
    private val backgroundResId: Int = R.color.white_100,
) : NavigationHelper() {

    val hasNextStep: Boolean = currentStep < maxSteps

    val hasPreviousStep: Boolean = currentStep > 1 && previousActionResId != null

    val isLastStep: Boolean = currentStep == maxSteps

    /**
     * This is true only for a one-step dialog, for example step 1 of 1; step 2 of 2 is the last
     * step but is not a single step.
     */
    val isSingleStep: Boolean = currentStep == maxSteps && maxSteps < 2

    override fun toString(): String =
        "Dialog(titleResId=$titleResId, messageResId=$messageResId, currentStep=$currentStep, " +
            "maxSteps=$maxSteps, nextActionResId=$nextActionResId, previousActionResId=$previousActionResId, " +
            "popupGravity=$popupGravity, backgroundResId=$backgroundResId)"
}
