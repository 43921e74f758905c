/*
 * Holds a profile question's id, type, selectable options and current answer as a list item that
 * can be diffed and parceled. writeToParcel and CREATOR share one field order.
 */
package app.profile.model2

import android.os.Parcel
import android.os.Parcelable
import app.diff.DiffItem
import app.parcelable.ParcelableCreator
import app.util.CodecUtils
import profilemodel.ProfileFillingPayload
import app.profile.QuestionType
import java.io.Serializable

data class ProfileAnswerWithOptionsUiModel(
    val questionId: Long,
    val questionType: QuestionType,
    val answerOptions: List<Serializable>,
    val answer: String?
): ParcelableIdModel(questionId) {
    /**
     * Only a changed answer yields a payload; changes to other fields, or comparison with an item
     * of another type, return null.
     */
    override fun getChangePayload(otherItem: DiffItem): Any? = when {
        otherItem !is ProfileAnswerWithOptionsUiModel -> null
        otherItem.answer != answer -> ProfileFillingPayload.ANSWER_CHANGED
        else -> null
    }

    override fun describeContents(): Int = 0

    /**
     * The order is id, type name, the options after their size, then the answer. ModelCreator code
     * 0 reads the same layout.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(questionId)
        out.writeString(questionType.name)
        val iterator = CodecUtils.writeListSizeAndIterator(answerOptions, out)
        while (iterator.hasNext()) {
            out.writeSerializable(iterator.next() as Serializable?)
        }
        out.writeString(answer)
    }

    companion object {
        // answerOptions is count-prefixed, one serializable per element; answer may be null.
        @JvmField
        val CREATOR: Parcelable.Creator<ProfileAnswerWithOptionsUiModel> = ParcelableCreator.create { parcel ->
            parcel.run {
                ProfileAnswerWithOptionsUiModel(readLong(), QuestionType.valueOf(readString()!!), (0 until readInt()).map { readSerializable() as Serializable }, readString())
            }
        }
    }
}
