/*
 * Blank setting row with no data of its own. Its id is the class object, so all spacers share one
 * id. Without an equals override, they compare by identity.
 */
package app.settings6

import android.os.Parcel
import android.os.Parcelable

internal class SpacerSettingItemUiModel : SettingItem, Parcelable {

    override val id: Any
        get() = SpacerSettingItemUiModel::class.java

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // One int is written so the reader has exactly one value to read and discard, and the two
        // sides must stay paired.
        parcel.writeInt(1)
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<SpacerSettingItemUiModel> {
            override fun createFromParcel(parcel: Parcel): SpacerSettingItemUiModel = run {
                    // This value is read only to keep the parcel position in step, then ignored.
                    parcel.readInt()
                    SpacerSettingItemUiModel()
            }

            override fun newArray(size: Int): Array<SpacerSettingItemUiModel?> = arrayOfNulls(size)
        }
    }
}
