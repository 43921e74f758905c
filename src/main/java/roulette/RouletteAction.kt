package roulette

import app.events2.Action2

/** The roulette details screen's actions. */
abstract class RouletteAction : Action2
