package solmetec.ui

import app.events2.Action2

/** The exit button of the questionnaire's final question. */
object ExitProfileQuestionnaire : Action2
