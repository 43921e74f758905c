package app.searchlocation

import app.events2.Action2

/** An action of the location search (text typed, result picked). */
sealed class SearchAction : Action2
