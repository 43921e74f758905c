package app.punchcard.presentation

/** Shows ([inProgress]) or hides the subscribe button's progress while subscribing. */
data class DrareNoProgressEffect(val inProgress: Boolean) : DrareNoEffect()
