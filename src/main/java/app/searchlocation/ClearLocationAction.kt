package app.searchlocation

/** The search panel's bookmark button: drop the chosen location. */
object ClearLocationAction : SearchAction()
