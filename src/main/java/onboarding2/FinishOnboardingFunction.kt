package onboarding2

/**
 * Runs [OnboardingViewModel.processFinishOnboarding] once onboarding is saved as passed.
 */
class FinishOnboardingFunction(private val viewModel: OnboardingViewModel) : () -> Unit {

  /**
   * Navigation back runs only after the passed flag is saved.
   */
  override fun invoke() {
    viewModel.processFinishOnboarding()
  }
}
