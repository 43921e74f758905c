package app.subscription.presentation

import app.module.Effect

/** What the roulette host's view model hands its fragment once: [ScreenEffect]s and [PolicyEffect]s. */
internal sealed interface RouletteEffect : Effect

/** An alert or a snack bar. */
internal sealed class ScreenEffect : RouletteEffect

/** Shows or hides the footer's policy text as the page scrolls. */
internal enum class PolicyEffect : RouletteEffect { SHOW, HIDE }
