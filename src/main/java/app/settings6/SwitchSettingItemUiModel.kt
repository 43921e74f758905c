/*
 * Setting row with an on/off switch for a SettingType, plus loading and enabled flags. id comes
 * from settingType alone, while equals and hash cover all four fields, so changing any flag gives
 * an unequal item with the same id. The parcel carries the enum name followed by three ints, each
 * 0 or 1.
 */
package app.settings6

import android.os.Parcel
import android.os.Parcelable

internal class SwitchSettingItemUiModel(
    override val settingType: SettingType,
    override val isLoading: Boolean,
    val isChecked: Boolean,
    val switchEnabled: Boolean
) : BaseSettingItemUiModel(), Parcelable {

    /**
     * A three-argument call resolves here, not to the primary constructor. Its second argument
     * means isChecked, isLoading is set to false, and switchEnabled defaults to true.
     */
    constructor(
        settingType: SettingType,
        isChecked: Boolean,
        switchEnabled: Boolean = true
    ) : this(settingType, false, isChecked, switchEnabled)

    override val id: Any
        get() = settingType

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SwitchSettingItemUiModel) return false

        if (settingType != other.settingType) return false
        if (isLoading != other.isLoading) return false
        if (isChecked != other.isChecked) return false
        if (switchEnabled != other.switchEnabled) return false

        return true
    }

    override fun hashCode(): Int {
        var result = settingType.hashCode()
        // Each boolean adds 1 or 0. For type hash s with flags true, false, true, the result is
        // 29791s + 962.
        result = 31 * result + (if (isLoading) 1 else 0)
        result = 31 * result + (if (isChecked) 1 else 0)
        result = 31 * result + (if (switchEnabled) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "SwitchSettingItemUiModel(settingType=$settingType, isLoading=$isLoading, isChecked=$isChecked, switchEnabled=$switchEnabled)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(settingType.name)
        parcel.writeInt(if (isLoading) 1 else 0)
        parcel.writeInt(if (isChecked) 1 else 0)
        parcel.writeInt(if (switchEnabled) 1 else 0)
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<SwitchSettingItemUiModel> {
            override fun createFromParcel(parcel: Parcel): SwitchSettingItemUiModel = run {
                    // valueOf throws IllegalArgumentException when the stored name matches no
                    // SettingType constant.
                    val typeName = parcel.readString()!!
                    val isLoading = (parcel.readInt() != 0)
                    val isChecked = (parcel.readInt() != 0)
                    val enabled = (parcel.readInt() != 0)
                    // Named arguments keep each read value on the right field, whichever
                    // constructor order applies.
                    SwitchSettingItemUiModel(settingType = SettingType.valueOf(typeName),
                        isLoading = isLoading,
                        isChecked = isChecked,
                        switchEnabled = enabled)
            }

            override fun newArray(size: Int): Array<SwitchSettingItemUiModel?> = arrayOfNulls(size)
        }
    }
}
