/*
 * Converts a ProfileAnswer into the network model. It keeps the question id, translates the
 * question type between two enum families, and turns the answer into a single string using the
 * date format from QuestionMapperConfig.
 */
package app.checkout.dispatch

import app.profile.QuestionType
import profile.ProfileAnswerNetworkData
import profile2.ProfileAnswer
import question.mapping.QuestionMapperConfig

class ProfileAnswerNetworkMapperReference(
    private val mapper: QuestionMapperConfig
) : (ProfileAnswer) -> ProfileAnswerNetworkData {

    override fun invoke(profileAnswer: ProfileAnswer): ProfileAnswerNetworkData {
        // The answer text is the formatted dateAnswer when one is set, otherwise the plain answer,
        // and otherwise an empty string.
        return ProfileAnswerNetworkData(
            profileAnswer.questionId,
            when (profileAnswer.questionType) {
                // This when has no else branch and is used as a value, so a new source question
                // type will not compile until it is mapped here.
                app.profile2.QuestionType.NONE -> QuestionType.NONE
                app.profile2.QuestionType.FIRST_NAME -> QuestionType.FIRST_NAME
                app.profile2.QuestionType.MIDDLE_NAME -> QuestionType.MIDDLE_NAME
                app.profile2.QuestionType.SEX -> QuestionType.SEX
                app.profile2.QuestionType.DATE_OF_BIRTH -> QuestionType.DATE_OF_BIRTH
                app.profile2.QuestionType.EMAIL -> QuestionType.EMAIL
            },
            profileAnswer.dateAnswer?.let(mapper.networkDateFormat::format) ?: profileAnswer.answer ?: ""
        )
    }
}
