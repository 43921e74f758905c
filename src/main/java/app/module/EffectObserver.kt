package app.module

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import buffering.ChannelFactory
import collectors.ObserverCollector
import flows.ChannelReceiveFlow
import launching.Launcher
import lifecyclescope.LifecycleScopes
import messaging.MessageChannel
import ru.av.core.presentation.lifecycle.MulticastSingleLiveEvent

/**
 * One delegate is fixed at construction from kind. observe and sendEffect branch on kind again, so
 * their casts depend on matching the object built here.
 */
class EffectObserver(val kind: Int) : EffectFlow {

    // Kind 1 delivers effects through a channel, any other kind through a live event.
    val delegate: Any = if (kind != 1) {
        MulticastSingleLiveEvent()
    } else {
        ChannelFactory.create(-2, null, 6)
    }

    /**
     * Kind 0 registers on the live event with the owner. Any other kind launches a collector in
     * the scope LifecycleScopes gives for the owner, one new collector per call.
     */
    fun observe(lifecycleOwner: LifecycleOwner, observer: Observer<Effect>) {
        when (kind) {
            0 -> (delegate as MulticastSingleLiveEvent).observe(lifecycleOwner, observer)
            else -> Launcher.launch(LifecycleScopes.of(lifecycleOwner), null, 0, {
                ChannelReceiveFlow(delegate as MessageChannel, false).collect(ObserverCollector(observer, 2))
            }, 3)
        }
    }

    /**
     * Kind 0 sends through the live event. Any other kind hands the effect to the channel with
     * offer, a plain call, so callers need no coroutine.
     */
    fun sendEffect(effect: Effect) {
        when (kind) {
            0 -> (delegate as MulticastSingleLiveEvent).send(effect)
            else -> (delegate as MessageChannel).offer(effect)
        }
    }
}
