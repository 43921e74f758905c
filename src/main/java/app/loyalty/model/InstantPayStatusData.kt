/*
 * Instant pay status holding the current barcode and an optional dialog config. In the parcel the
 * barcode string comes first, then the presence int and, when it is 1, the config's four strings.
 * createFromParcel must read in that same order, or every later field would be misread.
 */
package app.loyalty.model

import android.os.Parcel
import android.os.Parcelable

data class InstantPayStatusData(
    val currentBarcode: String,
    val dialogConfig: InstantPayStatusDialogConfig?
) : InstantPayStatusUiModel() {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<InstantPayStatusData> {
            override fun createFromParcel(parcel: Parcel): InstantPayStatusData = run {
                val currentBarcode = parcel.readString()
                val dialogConfig = if (parcel.readInt() == 0) {
                    null
                } else {
                    app.loyalty.model.InstantPayStatusDialogConfig.CREATOR.createFromParcel(parcel)
                }
                app.loyalty.model.InstantPayStatusData(
                    currentBarcode!!,
                    dialogConfig
                )
            } as InstantPayStatusData

            override fun newArray(size: Int) = arrayOfNulls<InstantPayStatusData>(size)
        }
    }

    override fun describeContents() = 0

    override fun toString(): String = "Data(currentBarcode=$currentBarcode, dialogConfig=$dialogConfig)"

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(currentBarcode)
        // Presence flag, then the config itself
        if (dialogConfig == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            dialogConfig.writeToParcel(out, flags)
        }
    }
}
