package app.punchcard.presentation

/** Shows ([inProgress]) or hides the subscribe button's progress while subscribing. */
data class PunchCardDetailsProgressEffect(val inProgress: Boolean) : PunchCardDetailsEffect()
