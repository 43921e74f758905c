package app.events8

import kotlinx.parcelize.Parcelize

/**
 * The questionnaire before its questions are loaded.
 */
@Parcelize
object IdleState : ProfileScreenState()
