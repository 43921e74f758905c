/*
 * Questionnaire screen state that Android can save and restore through Parcel. writeToParcel and
 * CREATOR must stay mirrored: the item list goes first as its size followed by each item, each
 * nullable field is preceded by a 0/1 int flag, and booleans travel as ints. Reading fields out of
 * that order shifts every later value.
 */
package app.events8

import android.os.Parcel
import android.os.Parcelable
import app.profile.model2.InputType
import app.parcelable.ParcelableCreator
import app.profile.model2.ParcelableIdModel
import app.profile.model2.ProfileAnswerUiModel
import app.util.CodecUtils

data class QuestionnaireData(
        val data: List<ParcelableIdModel> = emptyList(),
        val inputType: InputType? = null,
        val editableMessage: ProfileAnswerUiModel? = null,
        val lastTapAnimatedQuestionPosition: Int? = null,
        val isCloseButtonEnabled: Boolean = false,
        val isAnswerErrorShown: Boolean = false) : ProfileScreenState() {

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeInt(data.size)
                // writeParcelable records each item's class, so the reader can rebuild mixed item
                // types into one list.
                data.forEach { dest.writeParcelable(it, flags) }

                if (inputType == null) {
                        dest.writeInt(0)
                } else {
                        dest.writeInt(1)
                        // Stored by name and restored with valueOf, so renaming an InputType
                        // constant makes older parcels throw on read.
                        dest.writeString(inputType.name)
                }

                if (editableMessage == null) {
                        dest.writeInt(0)
                } else {
                        dest.writeInt(1)
                        editableMessage.writeToParcel(dest, flags)
                }

                if (lastTapAnimatedQuestionPosition == null) {
                        dest.writeInt(0)
                } else {
                        dest.writeInt(1); dest.writeInt(lastTapAnimatedQuestionPosition)
                }

                dest.writeInt(if (isCloseButtonEnabled) 1 else 0)
                dest.writeInt(if (isAnswerErrorShown) 1 else 0)
        }

        /**
         * Prints as Data(...) instead of the generated data class text that would use the class
         * name.
         */
        override fun toString() = "Data(data=" + data + ", inputType=" + inputType + ", editableMessage=" + editableMessage +
                ", lastTapAnimatedQuestionPosition=" + lastTapAnimatedQuestionPosition + ", isCloseButtonEnabled=" +
                isCloseButtonEnabled + ", isAnswerErrorShown=" + isAnswerErrorShown + ")"

        companion object {
                @JvmField final val CREATOR: Parcelable.Creator<QuestionnaireData> = ParcelableCreator.create { parcel ->
                    parcel.run {
            // editableMessage is flagged and then read inline through its own CREATOR, with no
            // class name in the parcel. The writer must write it inline too.
            val count = readInt()
            val questions = ArrayList<ParcelableIdModel>(count)
            // The loop checks only the list size, so each call is expected to add exactly one
            // item.
            while (questions.size != count) CodecUtils.readParcelableClassInto(QuestionnaireData::class.java, parcel, questions, 0, 1)
            // Named arguments are evaluated in the order written, which keeps the reads in the
            // same sequence writeToParcel used. A set inputType flag must be followed by a
            // non-null name because of readString()!!.
            QuestionnaireData(
                data = questions,
                inputType = if (readInt() != 0) InputType.valueOf(readString()!!) else null,
                editableMessage = if (readInt() != 0) ProfileAnswerUiModel.CREATOR.createFromParcel(parcel) else null,
                lastTapAnimatedQuestionPosition = if (readInt() != 0) readInt() else null,
                isCloseButtonEnabled = readInt() != 0,
                isAnswerErrorShown = readInt() != 0
            )
                    }
                }
        }
}
