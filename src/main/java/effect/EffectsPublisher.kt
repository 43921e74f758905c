package effect

import androidx.lifecycle.LiveData
import ru.av.feature.entercode.screens.entercode.view.EnterCodeEffect

/** The code screen's effects as its fragment observes them. */
interface EffectsPublisher {
    fun consumeEffects(): LiveData<EnterCodeEffect>
}
