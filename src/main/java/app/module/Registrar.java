package app.module;

/**
 * Exposes the effect flow and registers the effects to send; E is the kind of effect the screen takes.
 */
public interface Registrar<E> {
    EffectFlow getComponent();

    void register(E effect);
}
