/*
 * Section-heading row keyed by a TitleSettingType. id, equals and hash all use that single enum.
 * The parcel stores only its name, which is read back with valueOf.
 */
package app.settings6

import android.os.Parcel
import android.os.Parcelable

internal class TitleSettingItemUiModel(
    val titleSettingType: TitleSettingType
) : SettingItem, Parcelable {

    override val id: Any
        get() = titleSettingType

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TitleSettingItemUiModel) return false

        if (titleSettingType != other.titleSettingType) return false

        return true
    }

    override fun hashCode(): Int {
        // Matches equals, which compares only titleSettingType.
        return titleSettingType.hashCode()
    }

    override fun toString(): String {
        return "TitleSettingItemUiModel(titleSettingType=$titleSettingType)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(titleSettingType.name)
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<TitleSettingItemUiModel> {
            override fun createFromParcel(parcel: Parcel): TitleSettingItemUiModel = run {
                    val typeName = parcel.readString()!!
                    // valueOf throws IllegalArgumentException for a name with no matching
                    // constant, such as one written before a rename.
                    TitleSettingItemUiModel(titleSettingType = TitleSettingType.valueOf(typeName))
            }

            override fun newArray(size: Int): Array<TitleSettingItemUiModel?> = arrayOfNulls(size)
        }
    }
}
