/*
 * A question-step list item keyed by questionId and parcelled as questionId, value, then
 * stepsCount.
 */
package app.profile.model2

import android.os.Parcel
import android.os.Parcelable
import app.parcelable.ParcelableCreator

data class QuestionStepUiModel(
    val value: Int,
    val stepsCount: Int,
    val questionId: Long
) : ParcelableIdModel(questionId), Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeLong(questionId)
            writeInt(value)
            writeInt(stepsCount)
        }
    }

    override fun describeContents(): Int = 0

    // questionId comes first here, unlike in the constructor
    override fun hashCode(): Int =
        (questionId.hashCode() * 31 + value.hashCode()) * 31 + stepsCount.hashCode()

    /**
     * Lists questionId first, matching the parcel order rather than the constructor order.
     */
    override fun toString(): String =
        "QuestionStepUiModel(questionId=$questionId, value=$value, stepsCount=$stepsCount)"

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<QuestionStepUiModel> = ParcelableCreator.create { parcel ->
            val questionId = parcel.readLong()
            // questionId is read first into a local because it was written first; named arguments
            // are evaluated in the order written, so value is read before stepsCount, as the write
            // order requires.
            QuestionStepUiModel(value = parcel.readInt(), stepsCount = parcel.readInt(), questionId = questionId)
        }
    }
}
