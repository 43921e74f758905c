/*
 * Exposes the profile repository's in-memory points processor, so subscribers get the latest
 * Option and every later one.
 */
package profile4

import io.reactivex.rxjava3.processors.BehaviorProcessor
import profile.ProfileRepository
import app.pickup.UserProfileRepository
import app.user.model.Option

class ProfileConfigProvider(val profileRepository: ProfileRepository) {
    fun getConfig(): BehaviorProcessor<Option> {
        // Requires a UserProfileRepository; otherwise ClassCastException.
        val repository = profileRepository as UserProfileRepository
        return repository.memorySource.userPointsProcessor
    }
}
