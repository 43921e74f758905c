package app.store3;

import androidx.lifecycle.f0_2;

import kotlin.jvm.functions.Function1;

/**
 * Listeners are Function1 instances. getLifecycle returns the holder's f0_2.
 */
public interface LifecycleHolder {
	void addListener(Function1 listener);

	void removeListener(Function1 listener);

	f0_2 getLifecycle();
}
