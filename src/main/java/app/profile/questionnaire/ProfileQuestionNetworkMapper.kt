/*
 * Turns a network profile question into the profile2 question model and is written as a plain
 * function type, so it can be passed straight to map. Scalar fields are copied one to one. The
 * question type goes through an exhaustive when, and each answer option becomes a profile2 option.
 */
package app.profile.questionnaire

import app.profile.ProfileQuestion
import app.profile.QuestionType
internal class ProfileQuestionNetworkMapper : (ProfileQuestion) -> profile2.ProfileQuestion {

    /**
     * Two fields change name on the way: required becomes isRequired and answerOptions becomes
     * questionOptions. Every other field keeps its name.
     */
    override fun invoke(networkData: ProfileQuestion): profile2.ProfileQuestion {
        return profile2.ProfileQuestion(
            id = networkData.id,
            position = networkData.position,
            questionText = networkData.questionText,
            hasAnswer = networkData.hasAnswer,
            isRequired = networkData.required,
            questionType = when (networkData.questionType) {
                // The when has no else branch, so adding a new QuestionType value requires a
                // branch here before the code compiles.
                QuestionType.NONE -> app.profile.QuestionType.NONE
                QuestionType.FIRST_NAME -> app.profile.QuestionType.FIRST_NAME
                QuestionType.MIDDLE_NAME -> app.profile.QuestionType.MIDDLE_NAME
                QuestionType.SEX -> app.profile.QuestionType.SEX
                QuestionType.DATE_OF_BIRTH -> app.profile.QuestionType.DATE_OF_BIRTH
                QuestionType.EMAIL -> app.profile.QuestionType.EMAIL
            },
            linkToForm = networkData.linkToForm,
            withAnswerOptions = networkData.withAnswerOptions,
            questionOptions = networkData.answerOptions.map {
                // The safe call leaves iconUrl null when an option has no icon.
                profile2.ProfileQuestionOption(
                    id = it.id,
                    value = it.value,
                    text = it.text,
                    iconUrl = it.icon?.backgroundImage
                )
            },
            isFinal = networkData.isFinal
        )
    }
}
