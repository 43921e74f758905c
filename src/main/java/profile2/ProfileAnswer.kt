/*
 * An answer entry for one question, holding the question id and type plus an optional text answer
 * and an optional date, with equality and hashing over all four properties.
 */
package profile2

import app.profile.QuestionType

import java.util.Date

class ProfileAnswer(
    val questionId: Long,
    val questionType: QuestionType,
    val answer: String?,
    val dateAnswer: Date?
) : ProfileEntry() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProfileAnswer) return false

        if (questionId != other.questionId) return false
        if (questionType != other.questionType) return false
        if (answer != other.answer) return false
        if (dateAnswer != other.dateAnswer) return false

        return true
    }

    /**
     * For questionId 5 the Long hash is 5, so the result starts at 5 and becomes 31*5 +
     * questionType's hash. A null answer or date then multiplies by 31 and adds 0.
     */
    override fun hashCode(): Int {
        var result = questionId.hashCode()
        result = 31 * result + questionType.hashCode()
        result = 31 * result + (answer?.hashCode() ?: 0)
        result = 31 * result + (dateAnswer?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ProfileAnswer(" +
                "questionId=$questionId" +
                ", questionType=$questionType" +
                ", answer=$answer" +
                ", dateAnswer=$dateAnswer" +
                ")"
    }
}
