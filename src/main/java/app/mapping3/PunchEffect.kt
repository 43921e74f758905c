package app.mapping3

import app.module.Effect

/** The punch replacement screen's one-off effects. */
abstract class PunchEffect : Effect {
    /** The replace button's progress: shown while the subscription runs. */
    data class ProgressEffect(val show: Boolean) : PunchEffect()
}
