/*
 * Keeps each caller's observer in an ObserverWrapper inside observers, while LiveData itself sees
 * only one DispatchingObserver. setValue raises pending and LiveData notifies the dispatcher. The
 * dispatcher clears pending and calls every wrapper, so each wrapper sees each value once.
 * Wrappers also watch their owner's lifecycle and remove themselves on destroy.
 */
package ru.av.core.presentation.lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.MutableLiveData

import java.util.concurrent.atomic.AtomicBoolean

/**
 * Each value set through setValue reaches every registered observer at most once.
 */
class MulticastSingleLiveEvent<T> : MutableLiveData<T>() {
  //region MulticastSingleLiveEvent
  internal val pending = AtomicBoolean(false)
  internal val observers = mutableListOf<ObserverWrapper<T>>()
  /**
   * Kind 0 selects the fan-out branch of DispatchingObserver.
   */
  private val dispatcher = DispatchingObserver(this, 0)
  //endregion

  //region LiveData
  override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
    observers.add(
      ObserverWrapper<T>(this, observer)
        .also { owner.lifecycle.addObserver(it) }
    )
    // The dispatcher is subscribed only while nothing observes the event yet
    if (!hasObservers()) {
      super.observe(owner, dispatcher)
    }
  }

  override fun removeObserver(observer: Observer<in T>) {
    observers.indexOfFirst { it.observer == observer }.also { index ->
      if (index != -1) observers.removeAt(index)
    }
    super.removeObserver(observer)
  }

  override fun setValue(value: T?) {
    // Must be set before super.setValue, which delivers to active observers synchronously, so the
    // dispatcher finds the flag raised.
    pending.set(true)
    super.setValue(value)
  }
  //endregion

  //region Inner
  internal class ObserverWrapper<T>(
    private val liveEvent: MulticastSingleLiveEvent<T>,
    val observer: Observer<in T>
  ): Observer<T>, LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
      // On destroy the wrapper removes itself from the list, so the destroyed owner's observer is
      // no longer called.
      if (event == Lifecycle.Event.ON_DESTROY) {
        liveEvent
          .observers
          .firstOrNull { it == this }
          ?.also(liveEvent.observers::remove)
      }
    }

    override fun onChanged(value: T) {
      observer.onChanged(value)
    }
  }
  //endregion
}
