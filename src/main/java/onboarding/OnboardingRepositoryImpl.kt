package onboarding

import app.cart.mapping.OnboardingMapper
import onboarding.domain.OnboardingRepository
import onboarding.network.OnboardingNetworkSource

/**
 * Implements OnboardingRepository using the network source and OnboardingMapper.
 */
class OnboardingRepositoryImpl(
    private val onboardingNetworkSource: OnboardingNetworkSource,
    private val onboardingMapper: OnboardingMapper
) : OnboardingRepository
