package app.feature

import featuretoggle.IsFeatureToggleEnabledUseCase
import io.reactivex.rxjava3.core.Flowable

/**
 * The user's bonus points as they change, with the toggle that says whether they are followed live
 * (FeatureToggle.BONUS_LIVE_UPDATES; the main screen reads it first).
 */
class UserPointsWithToggleUseCase(
    val isFeatureToggleEnabledUseCase: IsFeatureToggleEnabledUseCase,
    private val points: Flowable<Int>,
) {
    fun observePoints(): Flowable<Int> = points
}
