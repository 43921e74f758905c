package state

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import app.error3.Logger2
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.processors.BehaviorProcessor
import io.reactivex.rxjava3.processors.FlowableProcessor
import java.util.LinkedList

/**
 * Holds the current state and exposes it through [stateLiveData].
 * Reducers passed to [reduce] and blocks passed to [withState] are queued and [stateSubject] is
 * signalled; the subscription to [stateSubject] drains the queues ([drain]) and is released by
 * [dispose].
 */
class StateContainer<S : Any>(initial: S) : Disposable {

    val savedStateHandle: SavedStateHandle? = null
    val disposables = CompositeDisposable()
    val stateSubject: FlowableProcessor<Unit> = BehaviorProcessor.create<Unit>().toSerialized()

    /**
     * The same object serves as the lock and holds the pending reducer and block queues.
     */
    val queues = Queues()

    val stateLiveData: MutableLiveData<S>
    val state: MutableLiveData<S>

    /**
     * The key is the runtime class name of initial, so two subclasses of S get different keys.
     */
    val stateKey: String = initial.javaClass.name

    /**
     * With volatile, a write from one thread is seen by reads on others.
     */
    @Volatile
    var currentState = initial

    class Queues {
        var pendingReducers: LinkedList<Any> = LinkedList()
        val pendingActions: LinkedList<Any> = LinkedList()
    }

    init {
        stateLiveData = MutableLiveData(initial)
        // state and stateLiveData are the same instance.
        state = stateLiveData
        // The subscription is kept in disposables so dispose() can release it.
        disposables.add(stateSubject.subscribe({ drain() }, { Logger2.error(it) }))
    }

    /**
     * Adds [stateReducer] to the pending reducer queue and signals [stateSubject].
     */
    fun reduce(stateReducer: Function1<S, S>) {
        // The queue is changed only while holding queues. Any other access to it must take
        // the same lock.
        synchronized(queues) {
            queues.pendingReducers.add(stateReducer)
        }
        // The signal comes after the reducer is queued, so whatever the signal triggers can
        // already find it.
        stateSubject.onNext(Unit)
    }

    /**
     * The block is not called here; it waits in the queue until the container drains it, after
     * the reducers queued before it.
     */
    fun withState(block: (S) -> Unit) {
        synchronized(queues) {
            queues.pendingActions.add(block)
        }
        stateSubject.onNext(Unit)
    }

    /**
     * Applies all queued reducers, then runs one queued block per pass.
     */
    @Suppress("UNCHECKED_CAST")
    fun drain() {
        while (true) {
            val reducers = synchronized(queues) {
                if (queues.pendingReducers.isEmpty()) {
                    null
                } else {
                    // The whole reducer list is swapped for a new empty one under the lock, so
                    // reducers run outside the lock. Any reducer queued while they run waits for
                    // the next pass.
                    val taken = queues.pendingReducers
                    queues.pendingReducers = LinkedList()
                    taken
                }
            }
            if (reducers != null) {
                for (reducer in reducers) {
                    val newState = (reducer as (S) -> S).invoke(currentState)
                    // State is stored, saved and posted only when the reducer returns an unequal
                    // value. An equal result causes no update.
                    if (newState != currentState) {
                        currentState = newState
                        savedStateHandle?.set(stateKey, newState)
                        stateLiveData.postValue(newState)
                    }
                }
            }
            val action = synchronized(queues) { queues.pendingActions.poll() } ?: return
            (action as (S) -> Unit).invoke(currentState)
        }
    }

    override fun dispose() {
        disposables.dispose()
    }

    override fun isDisposed(): Boolean = disposables.isDisposed
}
