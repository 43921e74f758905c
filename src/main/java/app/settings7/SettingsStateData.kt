/*
 * Screen state holding the list of setting items, with Android Parcelable support so the state can
 * be saved and restored. Writing puts the item count first and then each item, and reading must
 * follow that same order.
 */
package app.settings7

import android.os.Parcel
import android.os.Parcelable
import app.settings6.SettingItem

data class SettingsStateData(
    val settingsItems: List<SettingItem>
) : ViewEvent() {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Item count first, then each item as a parcelable
        dest.writeInt(settingsItems.size)
        for (item in settingsItems) {
            dest.writeParcelable(item, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SettingsStateData> = object : Parcelable.Creator<SettingsStateData> {
            override fun createFromParcel(parcel: Parcel): SettingsStateData {
                // The count read back sizes the list and sets how many items are read, so 3
                // written items yield exactly 3 reads.
                val size = parcel.readInt()
                val items = ArrayList<SettingItem>(size)
                repeat(size) {
                    // Items are loaded with this class's class loader, and the cast expects every
                    // slot to hold a non-null item.
                    items.add(parcel.readParcelable<SettingItem>(SettingsStateData::class.java.classLoader) as SettingItem)
                }
                return SettingsStateData(items)
            }

            override fun newArray(size: Int): Array<SettingsStateData?> = arrayOfNulls(size)
        }
    }

    override fun toString(): String = "Data(settingsItems=$settingsItems)"
}
