package profile4

import io.reactivex.rxjava3.processors.BehaviorProcessor
import profile.ProfileRepository
import app.pickup.UserProfileRepository
import app.user.model.UserProfile

class ProfileSecondaryConfigProvider(val userProfileRepository: ProfileRepository) {
    fun getConfig(): BehaviorProcessor<UserProfile> {
        // The repository must be a UserProfileRepository. Returns the profile's processor, not
        // the points'.
        val repository = userProfileRepository as UserProfileRepository
        return repository.memorySource.profileProcessor
    }
}
