/*
 * Passes an icon resource id and its icon type through a Parcel by hand: the int is written first,
 * then the enum's name, and CREATOR reads them back in that same order.
 */
package app.alert.ui

import android.os.Parcel
import android.os.Parcelable

data class AlertIconUiModel(
    val iconRes: Int,
    val alertIconType: AlertIconType
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(iconRes)
        out.writeString(alertIconType.name)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AlertIconUiModel> {
            override fun createFromParcel(parcel: Parcel): AlertIconUiModel {
      val readInt = parcel.readInt()
      // Throws if the written name matches no AlertIconType constant.
      val readAlertIconType = AlertIconType.valueOf(parcel.readString() as kotlin.String)
      return AlertIconUiModel(readInt, readAlertIconType)
            }

            override fun newArray(size: Int) = arrayOfNulls<AlertIconUiModel>(size)
        }
    }
}
