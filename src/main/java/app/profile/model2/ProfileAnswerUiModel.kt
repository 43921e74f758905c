/*
 * Carries a question id, its question type and an answer text as a Parcelable UI model. Equality
 * and hashing cover all three fields, and the parcel form writes them in a fixed order that
 * CREATOR reads back.
 */
package app.profile.model2

import android.os.Parcel
import android.os.Parcelable
import app.profile.QuestionType
import app.parcelable.ParcelableCreator

class ProfileAnswerUiModel(
    val questionId: Long,
    val questionType: QuestionType,
    val answer: String,
) : ParcelableIdModel(questionId) {

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProfileAnswerUiModel) return false
        if (questionId != other.questionId) return false
        if (questionType != other.questionType) return false
        if (answer != other.answer) return false

        return true
    }

    override fun hashCode(): Int {
        var result = questionId.hashCode()
        // Fields are combined with the multiplier 31 in the same order equals compares them, so
        // models that are equal get equal hashes.
        result = 31 * result + questionType.hashCode()
        result = 31 * result + answer.hashCode()
        return result
    }

    override fun toString(): String =
        "ProfileAnswerUiModel(questionId=$questionId, questionType=$questionType, answer=$answer)"

    /**
     * The fields go out as long, string, string, with the question type stored as its enum name
     * rather than its ordinal.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(questionId)
        parcel.writeString(questionType.name)
        parcel.writeString(answer)
    }

    companion object {

        /**
         * Reads in the same order as writeToParcel. QuestionType.valueOf throws if the stored name
         * matches no constant, and each !! throws if a string read back is null.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ProfileAnswerUiModel> =
            ParcelableCreator.create { source ->
                ProfileAnswerUiModel(source.readLong(), QuestionType.valueOf(source.readString()!!), source.readString()!!)
            }
    }
}
