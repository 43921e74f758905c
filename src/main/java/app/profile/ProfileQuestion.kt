/*
 * Holds one profile question parsed by Gson, with some JSON keys mapped to differently named
 * properties, such as mappingFieldQuestion to questionType and chatAnswers to answerOptions. The
 * answer options are a list of ProfileQuestionOption, so list equality and hashing here defer to
 * that class for each element. Equality and hashing cover all eleven properties, including the
 * private typeAnswer, which can't be read from outside the class.
 */
package app.profile

import com.google.gson.annotations.SerializedName

class ProfileQuestion(
    @SerializedName("id")
    val id: Long,
    @SerializedName("position")
    val position: Int,
    @SerializedName("question")
    val questionText: String,
    @SerializedName("mappingFieldQuestion")
    val questionType: QuestionType,
    @SerializedName("hasAnswer")
    val hasAnswer: Boolean,
    @SerializedName("required")
    val required: Boolean,
    @SerializedName("linkToForm")
    val linkToForm: String?,
    @SerializedName("withAnswerOptions")
    val withAnswerOptions: Boolean,
    @SerializedName("typeAnswer")
    private val typeAnswer: AnswerType,
    @SerializedName("chatAnswers")
    val answerOptions: List<ProfileQuestionOption>,
    @SerializedName("final")
    val isFinal: Boolean
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProfileQuestion) return false
        if (id != other.id) return false
        if (position != other.position) return false
        if (questionText != other.questionText) return false
        if (questionType != other.questionType) return false
        if (hasAnswer != other.hasAnswer) return false
        if (required != other.required) return false
        if (linkToForm != other.linkToForm) return false
        if (withAnswerOptions != other.withAnswerOptions) return false
        if (typeAnswer != other.typeAnswer) return false
        // List equality depends on order, so the same options in a different order make two
        // questions unequal.
        if (answerOptions != other.answerOptions) return false
        if (isFinal != other.isFinal) return false
        return true
    }

    /**
     * Each step adds a field and multiplies by 31, except the last, which only adds isFinal. With
     * id 1 and position 2 the first steps give 31, then 1023. Overflow wraps silently in Int
     * arithmetic.
     */
    override fun hashCode(): Int {
        var hash = id.hashCode() * 31
        hash = (hash + position) * 31
        hash = (hash + questionText.hashCode()) * 31
        hash = (questionType.hashCode() + hash) * 31
        hash = (hash + if (hasAnswer) 1 else 0) * 31
        hash = (hash + if (required) 1 else 0) * 31
        // A null linkToForm contributes 0 at this step.
        hash = (hash + (linkToForm?.hashCode() ?: 0)) * 31
        hash = (hash + if (withAnswerOptions) 1 else 0) * 31
        hash = (typeAnswer.hashCode() + hash) * 31
        hash = (hash + answerOptions.hashCode()) * 31
        hash += if (isFinal) 1 else 0
        return hash
    }

    override fun toString(): String =
        "ProfileQuestionNetworkData(" +
                "id=$id, " +
                "position=$position, " +
                "questionText=$questionText, " +
                "questionType=$questionType, " +
                "hasAnswer=$hasAnswer, " +
                "required=$required, " +
                "linkToForm=$linkToForm, " +
                "withAnswerOptions=$withAnswerOptions, " +
                "typeAnswer=$typeAnswer, " +
                "answerOptions=$answerOptions, " +
                "isFinal=$isFinal" +
                ")"

}
