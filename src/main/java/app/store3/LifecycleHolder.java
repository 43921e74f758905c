package app.store3;

import androidx.lifecycle.LiveData;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A screen's state holder, as its fragment sees it. addListener queues a reducer (state to new
 * state), removeListener a block that reads the state once the reducers before it ran.
 * getLifecycle returns the holder's LiveData of the state.
 */
public interface LifecycleHolder<S> {
	void addListener(Function1<? super S, ? extends S> listener);

	void removeListener(Function1<? super S, Unit> listener);

	LiveData<S> getLifecycle();
}
