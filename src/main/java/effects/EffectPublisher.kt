package effects

import androidx.lifecycle.LiveData

/**
 * Hands a screen's one-off effects (snackbars, navigation, dialogs) to its fragment, which observes
 * them for as long as its view lives.
 */
interface EffectPublisher<T> {
    val effects: LiveData<T>

    fun effects(): LiveData<T> = effects
}
