package questionnaireusecases

import answersdata.ProfileAnswersRepositoryImpl
import profile2.ProfileAnswer
import profile2.ProfileEntry
import profile2.ProfileQuestion
import profile2.ProgressEntity
import repository.ProfileQuestionnaireRepository

/** The questionnaire as a conversation: the questions and the answers given so far. */
class ObserveProfileQuestionnaireUseCase(
    val questionnaireRepository: ProfileQuestionnaireRepository,
    val answersRepository: ProfileAnswersRepositoryImpl,
) {
    /**
     * Each question that takes an answer comes after its step (its place among those questions) and
     * before its answer; the conversation stops at the first one not answered yet. A question that takes
     * no answer (the closing thanks) stands alone.
     */
    fun merge(questions: List<ProfileQuestion>, answers: List<ProfileAnswer>): List<ProfileEntry> {
        val asked = questions.filter { it.hasAnswer }
        val entries = ArrayList<ProfileEntry>()
        for (question in questions) {
            if (!question.hasAnswer) {
                entries += question
                continue
            }
            entries += ProgressEntity(asked.indexOf(question) + 1, asked.size, question.id)
            entries += question
            entries += answers.firstOrNull { it.questionId == question.id } ?: break
        }
        return entries
    }
}
