package io

import features.FeatureToggle
import io.reactivex.rxjava3.core.Single

/** Whether a feature is switched on, as the app last stored it. */
interface FeatureToggleProvider {
    fun observeToggle(key: FeatureToggle): Single<Boolean>
}
