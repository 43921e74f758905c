package snackbar

import app.module.Effect

/** An effect that the root screen shows over everything: its snackbars. */
abstract class RootViewEffect : Effect
