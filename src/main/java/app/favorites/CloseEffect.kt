package app.favorites

import app.events2.Action2

/** The favourites screen's actions (FavoritesViewModel.handle): clear them, go back, sign in, put the cleared ones back. */
enum class CloseEffect : Action2 { clear, back, openProfile, restore }
