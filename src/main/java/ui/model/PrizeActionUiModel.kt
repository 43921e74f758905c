/*
 * Wraps one button model as a diffable item and writes it to a Parcel as a parcelable with its
 * class name.
 */
package ui.model

import android.os.Parcel
import android.os.Parcelable
import app.parcelable.ParcelableCreator
import feedui.ButtonUiModel

class PrizeActionUiModel(val button: ButtonUiModel): BaseUiModel() {

    /**
     * All instances share this key, so an old and a new item are matched and then compared by
     * button.
     */
    override val diffKey: Any
        get() = PrizeActionUiModel::class.java.simpleName

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(button, flags)
    }

    override fun equals(other: Any?): Boolean {
        if(this === other) return true

        if((other == null) || (other !is PrizeActionUiModel)) return false

        if(button != other.button) return false

        return true
    }

    override fun hashCode(): Int {
        return button.hashCode()
    }

    override fun toString() = "PrizeActionUiModel(button=$button)"

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<PrizeActionUiModel> = ParcelableCreator.create { parcel ->
            val nextSearchButton: ButtonUiModel? = parcel.readParcelable(PrizeActionUiModel::class.java.classLoader)
            PrizeActionUiModel(nextSearchButton!!)
        }
    }
}
