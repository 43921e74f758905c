/*
 * Saves an answer by first finding its question in the loaded questionnaire, so the stored
 * ProfileAnswer takes that question's type.
 */
package questionnaireusecases

import answersdata.ProfileAnswersRepositoryImpl
import app.profile.questionnaire.ProfileQuestionnaireLocalSource
import io.reactivex.rxjava3.core.Completable
import profile2.ProfileAnswer
import java.util.Date

/** Keeps the answer (a text or a date) to a question of the loaded questionnaire. */
class SaveProfileAnswerUseCase(
    private val questionnaire: ProfileQuestionnaireLocalSource,
    private val answersRepository: ProfileAnswersRepositoryImpl,
) {
    /**
     * Deferred so the lookup runs at subscription; a missing questionnaire or unknown id fails
     * with IllegalArgumentException and nothing is saved.
     */
    operator fun invoke(questionId: Long, answer: String?, date: Date?): Completable = Completable.defer {
        val question = questionnaire.questionnaire.value?.questions?.firstOrNull { it.id == questionId }
            ?: return@defer Completable.error(IllegalArgumentException("no question $questionId"))
        answersRepository.saveAnswer(ProfileAnswer(questionId, question.questionType, answer, date))
    }
}
