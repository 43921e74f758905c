package app.effects

/** The channel that carries a view model's effects (kind 0: a live event that each observer gets once). */
typealias EffectChannel = app.module.EffectObserver
