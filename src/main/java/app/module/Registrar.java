package app.module;

/**
 * Exposes the effect flow and accepts effects to emit.
 */
public interface Registrar {
    EffectFlow getComponent();

    void emit(Effect effect);
}
