package app.punchcard.presentation

import app.module.Effect

/** The punch card screen's effects. */
abstract class PunchCardDetailsEffect : Effect
