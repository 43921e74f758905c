/*
 * Carries one styled warning message for diffing and writes it to a Parcel with TextUtils.
 */
package ui.model

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import android.text.SpannedString
import app.parcelable.ParcelableCreator
import app.proto.rewards.CaretGravity

class WarningUiModel(val message: SpannedString): BaseUiModel() {

    /**
     * All warnings share this key, so the diff matches any two of them and compares their messages
     * through equals.
     */
    override val diffKey: Any
        get() = WarningUiModel::class.java.simpleName

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        TextUtils.writeToParcel(message, out, flags)
    }

    override fun equals(other: Any?): Boolean {
        if(this === other) return true

        if((other == null) || (other !is WarningUiModel)) return false

        if(message != other.message) return false

        return true
    }

    override fun hashCode(): Int {
        return message.hashCode()
    }

    override fun toString() = "WarningUiModel(message=$message)"

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<WarningUiModel> = ParcelableCreator.create { parcel ->
            val content: SpannedString = CaretGravity.readSpannedString(parcel)!!
            WarningUiModel(content)
        }
    }
}
