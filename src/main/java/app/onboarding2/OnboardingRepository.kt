package app.onboarding2

import api.OnboardingApi

/**
 * Предоставляет доступ к API онбординга.
 */
class OnboardingRepository(
    private val onboardingApi: OnboardingApi,
)
