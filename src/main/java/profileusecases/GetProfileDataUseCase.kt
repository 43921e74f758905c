package profileusecases

import api.ProfileApi
import app.mapping6.ProfileMapper
import app.user.model.UserProfile
import io.reactivex.rxjava3.core.Single
import profiledata.ProfileRepositoryImpl

/** The signed-in user's profile, reloaded through [profileRepository]. */
class GetProfileDataUseCase(val profileRepository: StoredProfileRepository)

/** Loads the signed-in user's profile from the server and keeps it in the app's profile store. */
class StoredProfileRepository(private val profileApi: ProfileApi, private val storage: ProfileRepositoryImpl.ProfileStorage) {
    fun getProfile(): Single<UserProfile> = profileApi.getUserProfile().map(ProfileMapper::map).doOnSuccess(storage::saveProfile)
}
