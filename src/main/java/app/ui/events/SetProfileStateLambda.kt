package app.ui.events

import app.profile.model.ProfileDataUiModel

// Puts the loaded profile into the state, keeping theme color and image
class SetProfileStateLambda(
    private val profile: ProfileDataUiModel,
    private val index: Int,
) : (ProfileDataFragmentState) -> ProfileDataFragmentState {

    override fun invoke(state: ProfileDataFragmentState): ProfileDataFragmentState {
        // Every index yields the same copy: only status changes, color and image stay.
        return when (index) {
            0 -> state.copy(status = ProfileData(profile))
            else -> state.copy(status = ProfileData(profile))
        }
    }
}
