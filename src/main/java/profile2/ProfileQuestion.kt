/*
 * Describes one question entry: its id and position, optional text and form link, flags for
 * answered, required, option-based and final, its type, and its list of options. equals and
 * hashCode cover all ten properties. questionOptions is compared through ProfileQuestionOption's
 * value equality, so two questions with equal option data in the same order compare equal.
 */
package profile2

import app.profile.QuestionType

class ProfileQuestion(
    val id: Long,
    val position: Int,
    val questionText: String?,
    val hasAnswer: Boolean,
    val isRequired: Boolean,
    val questionType: QuestionType,
    val linkToForm: String?,
    val withAnswerOptions: Boolean,
    val questionOptions: List<ProfileQuestionOption>,
    val isFinal: Boolean,
) : ProfileEntry() {

    /**
     * Checks the scalar properties before the option list, so a mismatch in id or position returns
     * without walking questionOptions.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProfileQuestion) return false

        if (id != other.id) return false
        if (position != other.position) return false
        if (questionText != other.questionText) return false
        if (hasAnswer != other.hasAnswer) return false
        if (isRequired != other.isRequired) return false
        if (questionType != other.questionType) return false
        if (linkToForm != other.linkToForm) return false
        if (withAnswerOptions != other.withAnswerOptions) return false
        // List equality requires the same size and pairwise-equal options at each index, so the
        // same options in a different order make the questions unequal.
        if (questionOptions != other.questionOptions) return false
        if (isFinal != other.isFinal) return false

        return true
    }

    /**
     * position is added as its raw Int and each Boolean as 1 or 0. For id 7 and position 2, the
     * first steps give 7 and then 31*7 + 2 = 219.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + position
        result = 31 * result + (questionText?.hashCode() ?: 0)
        result = 31 * result + (if (hasAnswer) 1 else 0)
        result = 31 * result + (if (isRequired) 1 else 0)
        result = 31 * result + questionType.hashCode()
        result = 31 * result + (linkToForm?.hashCode() ?: 0)
        result = 31 * result + (if (withAnswerOptions) 1 else 0)
        result = 31 * result + questionOptions.hashCode()
        result = 31 * result + (if (isFinal) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "ProfileQuestion(" +
                "id=$id" +
                ", position=$position" +
                ", questionText=$questionText" +
                ", hasAnswer=$hasAnswer" +
                ", isRequired=$isRequired" +
                ", questionType=$questionType" +
                ", linkToForm=$linkToForm" +
                ", withAnswerOptions=$withAnswerOptions" +
                ", questionOptions=$questionOptions" +
                ", isFinal=$isFinal" +
                ")"
    }
}
