package zallavex

import app.module.Effect

/** The punch card list's app bar colour: the user's loyalty level's theme, the shop's green until it is known. */
data class BackgroundColorEffect(val color: Int) : Effect
