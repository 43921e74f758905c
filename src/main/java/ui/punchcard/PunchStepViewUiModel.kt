package ui.punchcard

/**
 * Display data for one punch step: colour string, image, step number and finished flag.
 */
data class PunchStepViewUiModel(
    val color: String?,
    val image: String?,
    val number: Int,
    val finished: Boolean,
)
