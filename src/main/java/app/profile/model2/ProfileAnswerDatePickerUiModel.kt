/*
 * Holds the question id of a date-picker answer as a Parcelable UI model whose equality, hash,
 * text form and parcel form all depend only on that id.
 */
package app.profile.model2

import android.os.Parcel
import android.os.Parcelable
import app.parcelable.ParcelableCreator

class ProfileAnswerDatePickerUiModel(
    val questionId: Long,
) : ParcelableIdModel(questionId) {

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProfileAnswerDatePickerUiModel) return false
        if (questionId != other.questionId) return false
        return true
    }

    override fun hashCode(): Int {
        return questionId.hashCode()
    }

    override fun toString(): String =
        "ProfileAnswerDatePickerUiModel(questionId=$questionId)"

    /**
     * Only the id is written, and CREATOR reads a single long back, so both must change together
     * if fields are added.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(questionId)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ProfileAnswerDatePickerUiModel> =
            ParcelableCreator.create { source ->
                app.profile.model2.ProfileAnswerDatePickerUiModel(source.readLong())
            }
    }
}
