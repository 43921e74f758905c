package repository

import app.profile.questionnaire.ProfileQuestionnaire
import io.reactivex.rxjava3.core.Single

/** The profile questionnaire's questions, as the server gives them. */
interface ProfileQuestionnaireRepository {
    /** Loads the questions and keeps them for the screen that shows them. */
    fun loadQuestionnaire(): Single<ProfileQuestionnaire>
}
