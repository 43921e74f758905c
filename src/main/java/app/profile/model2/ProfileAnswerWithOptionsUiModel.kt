package app.profile.model2

import android.os.Parcel
import android.os.Parcelable
import app.diff.DiffItem
import app.util.CodecUtils
import app.profile.QuestionType
import java.io.Serializable

internal data class ProfileAnswerWithOptionsUiModel(
    val questionId: Long,
    val questionType: QuestionType,
    val answerOptions: List<Serializable>,
    val answer: String?
): BaseQuestViewHolder(questionId) {
    /**
     * Only a changed answer yields a change payload. Any other type, or an equal answer, gives
     * null.
     */
    override fun getChangePayload(otherItem: DiffItem): Any? = when {
        otherItem !is ProfileAnswerWithOptionsUiModel -> null
        otherItem.answer != answer -> LinkedProductsUiModel.ANSWER_CHANGED
        else -> null
    }

    override fun describeContents(): Int = 0

    /**
     * This order (id, type name, options, answer) must stay in step with ModelCreator type 0.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(questionId)
        out.writeString(questionType.name)
        val iterator = CodecUtils.writeListSizeAndIterator(answerOptions, out)
        while (iterator.hasNext()) {
            // One writeSerializable per element matches the per-element readSerializable on the
            // read side.
            out.writeSerializable(iterator.next() as Serializable?)
        }
        out.writeString(answer)
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<ProfileAnswerWithOptionsUiModel> =
            ModelCreator(0) as Parcelable.Creator<ProfileAnswerWithOptionsUiModel>
    }
}
