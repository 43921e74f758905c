/*
 * Acts as the three callbacks of the onboarding data load, chosen by kind. Kind 0 raises loading
 * on subscribe, and kind 1 dispatches the mapped state or finishes onboarding when it has no
 * steps. Any other kind finishes with the value cast to Throwable.
 */
package onboarding2

import io.reactivex.rxjava3.functions.Consumer

class StateConsumer(
  private val kind: Int,
  private val viewModel: OnboardingViewModel
) : Consumer<Any> {
  override fun accept(value: Any) {
    when (kind) {
      0 -> viewModel.setState { copy(isLoading = true) }
      1 -> {
        val onboardingState = value as OnboardingFragmentState
        if (onboardingState.steps.isNotEmpty()) {
          viewModel.stateStore.dispatchState(onboardingState)
        } else {
          viewModel.finishOnboarding(null)
        }
      }
      else -> {
        viewModel.finishOnboarding(value as Throwable)
      }
    }
  }
}
