package profile4

import io.reactivex.rxjava3.processors.BehaviorProcessor as Processor
import profile.ProfileRepository
import app.pickup.UserProfileRepository

class ProfileSecondaryConfigProvider(val userProfileRepository: ProfileRepository) {
    fun getConfig(): Processor {
        // The repository must be a UserProfileRepository. Returns secondaryProcessor, not
        // primaryProcessor.
        val repository = userProfileRepository as UserProfileRepository
        return repository.memorySource.secondaryProcessor
    }
}
