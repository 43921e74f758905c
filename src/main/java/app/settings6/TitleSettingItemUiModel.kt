package app.settings6

import android.os.Parcel
import android.os.Parcelable
import app.carousel2.ParcelCreator

/**
 * The title type serves as both id and equality key, so equal types mean equal items.
 */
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
        return titleSettingType.hashCode()
    }

    override fun toString(): String {
        return "TitleSettingItemUiModel(titleSettingType=$titleSettingType)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Only the enum name is written, so a renamed TitleSettingType constant changes the parcel
        // contents.
        parcel.writeString(titleSettingType.name)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<TitleSettingItemUiModel> =
            ParcelCreator(16)
    }
}
