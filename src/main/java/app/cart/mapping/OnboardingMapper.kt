package app.cart.mapping

import app.onboarding3.OnboardingNetworkData

/** Puts the server's onboarding steps in the order of their positions (a step without one first). */
class OnboardingMapper {
    fun map(data: OnboardingNetworkData): OnboardingNetworkData =
        data.copy(steps = data.steps.sortedWith { a, b -> compareValues(a.position, b.position) })
}
