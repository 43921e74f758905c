package solmetec

import app.events8.ProfileQuestionnaireViewModel

/** The questionnaire screen's graph, as its fragment asks for it. */
interface ProfileQuestionnaireComponent {
    fun getViewModel(): ProfileQuestionnaireViewModel
}
