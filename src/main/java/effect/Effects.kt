package effect

import androidx.lifecycle.LiveData

/** The root screen's navigation effects: the shared effect publisher carrying router commands. */
typealias EffectPublisher = effects.EffectPublisher<Any>

/** The root's transport effects, which RootActivity hands to the navigation Router. */
typealias EffectSource = LiveData<Any>
