package app.loyalty.model

import android.os.Parcel
import app.cards.ParcelFactory

data class ZenreToStatusData(
    val currentBarcode: String,
    val dialogConfig: ZenreToStatusDialogConfig?
) : ZenreToStatusUiModel() {

    companion object {
        @JvmField
        val CREATOR = ParcelFactory<ZenreToStatusData>(5)
    }

    override fun describeContents() = 0

    override fun toString(): String = "Data(currentBarcode=$currentBarcode, dialogConfig=$dialogConfig)"

    /**
     * A reader takes currentBarcode, then the presence int, then the config fields only when that
     * int is 1.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(currentBarcode)
        // Presence flag, then the config itself
        if (dialogConfig == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // Config is written inline, with no class name before it.
            dialogConfig.writeToParcel(out, flags)
        }
    }
}
