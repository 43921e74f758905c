package profiledomain

import api.ProfileApi
import app.mapping6.ProfileMapper
import app.user.model.UserProfile
import io.reactivex.rxjava3.core.Single

/** The signed-in user's profile, as the profile API gives it now. */
class GetProfileDataUseCase(private val profileApi: ProfileApi) {
    operator fun invoke(): Single<UserProfile> = profileApi.getUserProfile().map(ProfileMapper::map)
}
