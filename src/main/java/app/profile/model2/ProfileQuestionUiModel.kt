/*
 * Holds one profile question for display and copies it field by field into and out of a Parcel.
 * writeToParcel and CREATOR must keep exactly the same order, because the parcel carries no field
 * names.
 */
package app.profile.model2

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import app.profile.QuestionType
import app.parcelable.ParcelableCreator

data class ProfileQuestionUiModel(
    val id: Long,
    val position: Int,
    val questionText: String?,
    val hasAnswer: Boolean,
    val questionType: QuestionType,
    val linkToForm: String?,
    val isFinal: Boolean,
    val isButtonActionExitEnabled: Boolean,
    val isTyping: Boolean,
    val isRequired: Boolean,
    val showAvatar: Boolean,
    val inputType: InputType?,
    val withAnswerOptions: Boolean,
    val answerOptions: List<Serializable>?,
) : ParcelableIdModel(id), Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeLong(id)
            writeInt(position)
            writeString(questionText)
            // Booleans go in as 1 or 0, and CREATOR reads any non-zero int as true.
            writeInt(if (hasAnswer) 1 else 0)
            // Enums travel by name and are read back with valueOf, which throws
            // IllegalArgumentException for a name with no matching constant.
            writeString(questionType.name)
            writeString(linkToForm)
            writeInt(if (isFinal) 1 else 0)
            writeInt(if (isButtonActionExitEnabled) 1 else 0)
            writeInt(if (isTyping) 1 else 0)
            writeInt(if (isRequired) 1 else 0)
            writeInt(if (showAvatar) 1 else 0)
            // A presence flag comes before the optional inputType so CREATOR knows whether a name
            // string follows; for null nothing else is written.
            writeInt(if (inputType == null) 0 else 1)
            inputType?.also { writeString(it.name) }
            writeInt(if (withAnswerOptions) 1 else 0)
            // Null writes just 0; an empty list writes 1 then 0 and reads back as an empty list,
            // not null; two options write 1, 2, then both items.
            if (answerOptions == null) {
                writeInt(0)
            } else {
                // Presence flag, then the size, then the items
                writeInt(1)
                writeInt(answerOptions.size)
                answerOptions.forEach {
                    writeSerializable(it)
                }
            }
        }
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProfileQuestionUiModel> = ParcelableCreator.create { parcel ->
            parcel.run {
                // Arguments are evaluated left to right, matching the write order; in the last
                // argument the size is read only when the presence flag is non-zero.
                ProfileQuestionUiModel(
                    readLong(), readInt(), readString(), readInt() != 0, QuestionType.valueOf(readString()!!), readString(),
                    readInt() != 0, readInt() != 0, readInt() != 0, readInt() != 0, readInt() != 0,
                    if (readInt() != 0) InputType.valueOf(readString()!!) else null,
                    readInt() != 0,
                    if (readInt() != 0) (0 until readInt()).map { readSerializable() as Serializable } else null
                )
            }
        }
    }
}
