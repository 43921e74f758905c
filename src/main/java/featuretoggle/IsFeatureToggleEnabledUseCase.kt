package featuretoggle

import features.FeatureToggle
import io.FeatureToggleProvider
import io.reactivex.rxjava3.core.Single

/** Whether the server has switched [FeatureToggle] on. */
class IsFeatureToggleEnabledUseCase(private val repository: FeatureToggleProvider) {
    operator fun invoke(toggle: FeatureToggle): Single<Boolean> = repository.observeToggle(toggle)
}
