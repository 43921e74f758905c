package onboarding.network

import api.OnboardingApi

/** The onboarding's network source: its API. */
class OnboardingNetworkSource(val api: OnboardingApi)
