/*
 * Draws an onboarding state onto the fragment: the adapter gets the steps, both buttons get their
 * labels from the current step, and the loading group shows while the state is loading.
 */
package app.onboarding.ui

import androidx.core.view.isVisible
import onboarding2.OnboardingFragmentState
import ru.av.feature.onboarding.screens.onboarding.view.OnboardingFragment

class OnboardingStateRenderer(
    private val receiver: Any
) : (OnboardingFragmentState) -> Unit {

    override fun invoke(state: OnboardingFragmentState) {
        // If the receiver is not an OnboardingFragment, this cast throws.
        val receiver = this.receiver as OnboardingFragment
        val binding = receiver.binding

        receiver.onboardingAdapter.submitList(state.steps)

        binding.skipButton.setText(state.currentStep()?.skipButtonText)
        binding.nextButton.setText(state.currentStep()?.nextButtonText)

        binding.groupLoading.isVisible = state.isLoading
    }
}
