/*
 * Setting row identified only by its SettingType. id returns that type itself, so two rows with
 * the same type share an id, and equality and hash also use only that type. The parcel holds just
 * the enum name.
 */
package app.settings6

import android.os.Parcel
import android.os.Parcelable

internal class NavigationSettingItemUiModel(val settingType: SettingType) : SettingItem, Parcelable {

    override val id: Any
        get() = settingType

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NavigationSettingItemUiModel) return false

        if (settingType != other.settingType) return false

        return true
    }

    override fun hashCode(): Int {
        var result = settingType.hashCode()
        return result
    }

    override fun toString(): String {
        return "NavigationSettingItemUiModel(settingType=$settingType)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Only the name is written, and createFromParcel reads exactly one string back.
        parcel.writeString(settingType.name)
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<NavigationSettingItemUiModel> {
            override fun createFromParcel(parcel: Parcel): NavigationSettingItemUiModel = run {
                    val typeName = parcel.readString()!!
                    // valueOf throws IllegalArgumentException if the stored name no longer matches
                    // a SettingType constant.
                    NavigationSettingItemUiModel(settingType = SettingType.valueOf(typeName))
            }

            override fun newArray(size: Int): Array<NavigationSettingItemUiModel?> = arrayOfNulls(size)
        }
    }
}
