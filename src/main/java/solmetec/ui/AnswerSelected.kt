package solmetec.ui

import app.events2.Action2

/** A questionnaire answer was picked: an answer row to edit, or one of a question's options. */
data class AnswerSelected(val value: Any) : Action2
