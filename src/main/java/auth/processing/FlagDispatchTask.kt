/*
 * Runs one deferred write of a boolean, picked by an integer kind. The first four kinds push it
 * into the auth-state or active-order processor, or set a flag on a repository or holder. Any
 * other kind tracks it in analytics and finishes navigation. The target is cast to the type that
 * the kind expects.
 */
package auth.processing

import analytics.AnalyticsManager
import app.product.favorites.ProductFavoritesRepository
import flags.FlagHolder
import functions.Action2
import navigation.Navigator
import onboarding2.OnboardingViewModel
import app.orders3.OrderProcessingState
import rewards.model.RewardWrapper

class FlagDispatchTask(
    private val target: Any,
    private val flag: Boolean,
    private val kind: Int,
) : Action2 {
    /**
     * Kind 4 matches no constant, so this constructor always takes the else branch.
     */
    constructor(owner: OnboardingViewModel, flag: Boolean) : this(owner, flag, 4)

    override fun run() {
        when (kind) {
            AUTH_STATE -> (target as AuthProcessors).authStateProcessor.emit(flag)

            ACTIVE_ORDER -> (target as OrderProcessingState).hasActiveOrderProcessor.emit(flag)

            FAVORITES_PENDING -> (target as ProductFavoritesRepository).isPending = flag

            HOCKEY_FLAG -> (target as FlagHolder).isEnabled = flag

            else -> {
                // A target of any other type throws ClassCastException here, before anything is
                // tracked.
                val vm = target as OnboardingViewModel
                AnalyticsManager.track(RewardWrapper(flag, 19))
                (vm.navController as Navigator).finish(true)
            }
        }
    }

    companion object {
        const val AUTH_STATE = 0
        const val ACTIVE_ORDER = 1
        const val FAVORITES_PENDING = 2
        const val HOCKEY_FLAG = 3
    }
}
