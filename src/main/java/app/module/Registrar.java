package app.module;

/**
 * Exposes the effect flow and accepts effects to emit; E is the kind of effect the screen takes.
 */
public interface Registrar<E> {
    EffectFlow getComponent();

    void emit(E effect);
}
