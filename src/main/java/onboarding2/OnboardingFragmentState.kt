/*
 * Holds the parcelable onboarding screen state: the steps, the selected step index, the skip popup
 * texts and a loading flag.
 */
package onboarding2

import app.store3.StateParcelable
import kotlinx.parcelize.Parcelize
import app.onboarding4.OnboardingStepUiModel

@Parcelize
data class OnboardingFragmentState(
  val steps: List<OnboardingStepUiModel>,
  val currentStepIndex: Int?,
  val popupTitle: String?,
  val popupText: String?,
  val isLoading: Boolean,
) : StateParcelable {

  fun currentStep(): OnboardingStepUiModel? {
    // A null index yields no step, while a non-null index must lie within steps.
    return currentStepIndex?.let { steps[it] }
  }
}
