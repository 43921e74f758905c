package app.subscription.presentation

import app.events2.Action2

/** The roulette host's actions: the footer's button ([ScreenAction]s), back and reload ([UiActionDefault]). */
internal sealed interface RouletteAction : Action2

internal sealed class ScreenAction : RouletteAction

internal enum class UiActionDefault : RouletteAction { RELOAD, BACK }
