package address.selection2

/** An effect of the address selection screen on its map (camera moves, store selection, location accuracy). */
sealed class MapAction : app.module.Effect
