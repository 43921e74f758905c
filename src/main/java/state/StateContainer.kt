package state

import actions.Action2
import actions.ActionDispatcher
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import device.info.FragmentArgsUtil
import app.common.ResultDispatcher
import decorations.BorderDecoration
import anniversary.details.ErrorConsumer
import app.error3.Logger2
import io.reactivex.rxjava3.processors.BehaviorProcessor as Processor
import java.util.LinkedList

/**
 * Holds the current state and exposes it through [stateLiveData].
 * Reducers passed to [reduce] are queued and [stateSubject] is signalled;
 * the subscription to [stateSubject] is released by [dispose].
 */
class StateContainer<S : Any>(initial: S) : Action2 {

    val savedStateHandle: SavedStateHandle? = null
    val disposables = ActionDispatcher()
    val stateSubject:Processor<Unit> = kotlin.collections.a_2.y("create(...)")
    /**
     * The same object serves as the lock and holds the pending reducer queue.
     */
    val reducerLock = BorderDecoration(2)

    val stateLiveData: MutableLiveData<S>
    val state: MutableLiveData<S>
    /**
     * The key is the runtime class name of initial, so two subclasses of S get different keys.
     */
    val stateKey = initial.javaClass.name

    /**
     * With volatile, a write from one thread is seen by reads on others.
     */
    @Volatile
    var currentState = initial

    init {
        stateLiveData = MutableLiveData(initial)
        // state and stateLiveData are the same instance.
        state = stateLiveData
        val logger = Logger2
        // The subscription is kept in disposables so dispose() can release it.
        disposables.add(
            stateSubject.subscribe(
                ResultDispatcher(this, 2),
                ErrorConsumer(2),
                FragmentArgsUtil.noOpAction
            )
        )
    }

    /**
     * Adds [stateReducer] to the pending reducer queue and signals [stateSubject].
     */
    fun reduce(stateReducer: Function1<S, S>) {
        // The queue is changed only while holding reducerLock. Any other access to it must take
        // the same lock.
        synchronized(reducerLock) {
            (reducerLock.queue as LinkedList<Any>).add(stateReducer)
        }
        // The signal comes after the reducer is queued, so whatever the signal triggers can
        // already find it.
        stateSubject.emit(Unit)
    }

    override fun dispose(){
        disposables.dispose()
    }

}
