package app.module;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

/**
 * The stream of effects that a view model exposes to its screen (Registrar.getComponent).
 */
public interface EffectFlow {
    /** Hands each effect to the observer while the owner is started. */
    void observe(LifecycleOwner owner, Observer<Effect> observer);
}
