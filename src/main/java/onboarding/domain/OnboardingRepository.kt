package onboarding.domain

import app.onboarding3.OnboardingNetworkData
import io.reactivex.rxjava3.core.Single

/** The onboarding's steps and texts, as the server gives them. */
interface OnboardingRepository {
    fun getOnboarding(): Single<OnboardingNetworkData>
}
