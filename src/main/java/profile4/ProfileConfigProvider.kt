package profile4

import io.reactivex.rxjava3.processors.BehaviorProcessor as Processor
import profile.ProfileRepository
import app.pickup.UserProfileRepository

class ProfileConfigProvider(val profileRepository: ProfileRepository) {
    fun getConfig(): Processor {
        // The repository must be a UserProfileRepository, or this cast throws.
        val repository = profileRepository as UserProfileRepository
        return repository.memorySource.primaryProcessor
    }
}
