package app.module;

/**
 * The stream of effects that a view model exposes to its screen (Registrar.getComponent).
 */
public interface EffectFlow {
}
