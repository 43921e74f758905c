/*
 * Sends one-off effects to lifecycle-bound observers through one of two transports chosen once
 * from kind: a multicast single live event for 0, a buffered coroutine channel otherwise. observe
 * and sendEffect both switch on kind and cast delegate to match, so kind and delegate must never
 * disagree.
 */
package app.module

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import ru.av.core.presentation.lifecycle.MulticastSingleLiveEvent

class EffectObserver(val kind: Int) : EffectFlow {

    // Kind 0 delivers effects through a live event, any other kind through a channel.
    val delegate: Any = if (kind == 0) {
        MulticastSingleLiveEvent<Effect>()
    } else {
        Channel<Effect>(Channel.BUFFERED)
    }

    override fun observe(lifecycleOwner: LifecycleOwner, observer: Observer<Effect>) {
        when (kind) {
            0 -> (delegate as MulticastSingleLiveEvent<Effect>).observe(lifecycleOwner, observer)
            else -> lifecycleOwner.lifecycleScope.launch {
                @Suppress("UNCHECKED_CAST")
                (delegate as Channel<Effect>).receiveAsFlow().collect { observer.onChanged(it) }
            }
        }
    }

    fun sendEffect(effect: Effect) {
        when (kind) {
            0 -> (delegate as MulticastSingleLiveEvent<Effect>).value = effect
            else -> @Suppress("UNCHECKED_CAST") (delegate as Channel<Effect>).trySend(effect)
        }
    }
}
