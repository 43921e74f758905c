/*
 * Reduces the state for the primary button (kind 0) and for the secondary button (any other kind),
 * firing side effects from inside the reducer. Primary requests location once on a geolocation
 * step, saves an adult yes, or sends the next-step effect. Secondary saves an adult no or shows
 * the skip dialog. The adult branches raise loading, and setLoading clears it when saving ends.
 */
package onboarding2

import ru.av.feature.seltafen.presentation.LocationViewModelDelegateImpl
import ru.av.feature.seltafen.presentation.RequestLocation

class StateReducer(
  private val kind: Int,
  private val viewModel: OnboardingViewModel
) : (OnboardingFragmentState) -> OnboardingFragmentState {

  override fun invoke(state: OnboardingFragmentState): OnboardingFragmentState {
    return when (kind) {
      0 -> when {
        // The geolocation check comes first. Once isLocationRequested is set, a later click on the
        // same step falls through to the adult check or the next-step effect.
        state.currentStep()?.isGeoLocation == true && !viewModel.isLocationRequested -> {
          viewModel.isLocationRequested = true
          (viewModel.locationViewModelDelegate as LocationViewModelDelegateImpl).handle(RequestLocation())
          state.copy(isLoading = true)
        }
        state.currentStep()?.isAdult == true -> {
          OnboardingViewModel.setLoading(viewModel, true)
          state.copy(isLoading = true)
        }
        else -> {
          viewModel.sendEffect(NavigationButtonToDuplicateProductUiModel)
          state
        }
      }
      else -> when {
        state.currentStep()?.isAdult == true -> {
          OnboardingViewModel.setLoading(viewModel, false)
          state.copy(isLoading = true)
        }
        else -> {
          // Null popup texts become empty strings, so the dialog always receives a title and a
          // message.
          viewModel.sendEffect(ShowSkipDialog(state.popupTitle.orEmpty(), state.popupText.orEmpty()))
          state
        }
      }
    }
  }
}
