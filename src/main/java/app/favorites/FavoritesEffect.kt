package app.favorites

import app.module.Effect

/** The favourites screen's one-off effects (FavoritesStateObserver's mode 1). */
interface FavoritesEffect : Effect

/** The clear has started: the list reloads. */
object ReloadEffect : FavoritesEffect

/** The favourites were cleared: the snackbar offers to put them back. */
object ShowClearRecoverySnackbar : FavoritesEffect
