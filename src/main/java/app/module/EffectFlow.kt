package app.module

/**
 * Where a view model's effects flow to its screen (EffectObserver is the one that delivers them).
 */
interface EffectFlow
