/*
 * Fetches onboarding data from the remote source's API as a Single and passes each emitted value
 * through OnboardingMapper. Input and output share the OnboardingNetworkData type.
 */
package onboarding

import app.cart.mapping.OnboardingMapper
import app.onboarding3.OnboardingNetworkData
import io.reactivex.rxjava3.core.Single
import onboarding.domain.OnboardingRepository
import onboarding.network.OnboardingNetworkSource

class OnboardingRepositoryImpl(
    val remoteSource: OnboardingNetworkSource,
    private val onboardingMapper: OnboardingMapper
) : OnboardingRepository {

    fun toDomain(data: OnboardingNetworkData): OnboardingNetworkData = onboardingMapper.map(data)

    override fun getOnboarding(): Single<OnboardingNetworkData> = remoteSource.api.getOnboarding().map { toDomain(it) }
}
