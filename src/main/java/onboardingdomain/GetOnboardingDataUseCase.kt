/*
 * Each call delegates to the repository's getOnboarding and returns its Single unchanged, with no
 * caching or mapping.
 */
package onboardingdomain

import app.onboarding3.OnboardingNetworkData
import io.reactivex.rxjava3.core.Single
import onboarding.domain.OnboardingRepository

/** Loads the onboarding's steps. */
class GetOnboardingDataUseCase(val repository: OnboardingRepository) {
    operator fun invoke(): Single<OnboardingNetworkData> = repository.getOnboarding()
}
