package profile4

import io.reactivex.rxjava3.processors.BehaviorProcessor as Processor
import profile.ProfileRepository
import app.pickup.UserProfileRepository
import app.user.model.UserProfile

class ProfileSecondaryConfigProvider(val userProfileRepository: ProfileRepository) {
    fun getConfig(): Processor<UserProfile> {
        // The repository must be a UserProfileRepository. Returns the profile's processor, not
        // the points'.
        val repository = userProfileRepository as UserProfileRepository
        return repository.memorySource.profileProcessor
    }
}
